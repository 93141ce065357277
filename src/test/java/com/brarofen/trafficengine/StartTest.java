package com.brarofen.trafficengine;

import static org.junit.jupiter.api.Assertions.*;

import launch.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The start: the entry class, as Forge constructs it, fills the registries. */
class StartTest {
    @BeforeEach
    void start() throws Exception {
        Game.start();
    }

    @Test
    void entryClassRegistersBlocksItemsAndBlockEntities() {
        assertTrue(BuiltInRegistries.f_256975_.m_6612_(new ResourceLocation("trafficengine:traffic_light")).isPresent());
        assertTrue(BuiltInRegistries.f_257033_.m_6612_(new ResourceLocation("trafficengine:wrench")).isPresent());
        Game.play("give trafficengine:traffic_light", "use 0 0 0 up");
        assertNotNull(Game.server.m_7702_(new BlockPos(0, 0, 0)));
    }
}
