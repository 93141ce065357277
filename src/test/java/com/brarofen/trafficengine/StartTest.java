/*
 * Starts the game once per test and checks what mod construction left behind: registered blocks,
 * items, a recipe serializer, an item tag and block entity types. It also checks the common
 * config, including how out-of-range values are corrected.
 */
package com.brarofen.trafficengine;

import static org.junit.jupiter.api.Assertions.*;

import com.brarofen.trafficengine.block.data.RoadType;
import com.brarofen.trafficengine.config.ModCommonConfig;
import com.brarofen.trafficengine.registry.*;
import launch.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The start: the entry class, as Forge constructs it, fills the registries and registers the config. */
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
        // Placing the traffic light creates its block entity on the server.
        assertNotNull(Game.server.m_7702_(new BlockPos(0, 0, 0)));
    }

    @Test
    void registriesHoldEveryEntryTheCodeReads() {
        // 2 * (2 + 2 * 318) = 1276 road blocks.
        assertEquals(2 * (2 + 2 * 318), ModBlocks.ROAD_BLOCKS.size());
        assertEquals(java.util.Set.of(RoadType.ASPHALT, RoadType.CONCRETE), ModBlocks.CONNECTED_SLOPES.keySet());
        // Every road type with a connected slope also has a connected road, and the other way
        // round.
        assertEquals(ModBlocks.CONNECTED_SLOPES.keySet(), ModBlocks.CONNECTED_ROADS.keySet());
        assertTrue(new ItemStack(ModItems.WRENCH.get()).m_204117_(ModItemTags.WRENCHES));
        assertNotNull(BuiltInRegistries.f_256769_.m_7745_(new ResourceLocation("trafficengine:damageable_item_recipe")));
        // every block that makes a block entity makes one of a registered type that holds the block
        for (Block block : BuiltInRegistries.f_256975_) {
            if (!(block instanceof EntityBlock eb)) continue;
            // Makes a new block entity at the origin from the block's default state; blocks that
            // return null for that state are skipped.
            BlockEntity be = eb.m_142194_(new BlockPos(0, 0, 0), block.m_49966_());
            if (be == null) continue;
            // Its type must accept the default state of the block that made it.
            assertTrue(be.m_58903_().m_155262_(block.m_49966_()), block.toString());
            assertNotNull(BuiltInRegistries.f_257049_.m_7981_(be.m_58903_()), block.toString());
        }
    }

    @Test
    void configIsRegisteredAndRangeChecked() {
        assertTrue(ModLoadingContext.get().getConfigs().stream().anyMatch(c -> c.getSpec() == ModCommonConfig.SPEC && c.getType() == ModConfig.Type.COMMON));
        Game.play("config road_salt.range 5", "config road_salt.preservation -1", "config road_salt.damage false");
        // Range 5, preservation -1 and damage false are kept as given.
        assertEquals(5, ModCommonConfig.ROAD_SALT_RANGE.get());
        assertEquals(-1, ModCommonConfig.ROAD_SALT_PRESERVATION.get());
        assertFalse(ModCommonConfig.ROAD_SALT_DAMAGE.get());
        // These also leave every road salt value as the next tests expect: range 2, speed 100,
        // preservation 8 and damage true.
        Game.play("config road_salt.range 9", "config road_salt.speed 0", "config road_salt.preservation 8", "config road_salt.damage true");
        assertEquals(2, ModCommonConfig.ROAD_SALT_RANGE.get()); // out of range: corrected to the default
        // Speed 0 is out of range too and falls back to 100.
        assertEquals(100, ModCommonConfig.ROAD_SALT_SPEED.get());
    }
}
