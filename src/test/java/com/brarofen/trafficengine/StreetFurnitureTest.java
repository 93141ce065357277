/*
 * Places street furniture on a stone block under the origin. It checks block state properties,
 * light level and collision height as the world changes: a support broken, a post added, the time
 * moved or the config changed. The road salt tests change speed, range, preservation and damage
 * through the config command, and defaults sets those back after each test.
 */
package com.brarofen.trafficengine;

import static org.junit.jupiter.api.Assertions.*;

import com.brarofen.trafficengine.block.*;
import com.brarofen.trafficengine.block.RoadSaltBlock.RoadSaltQuality;
import java.util.List;
import launch.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Delineator, fluorescent tube lamp, road salt, traffic island bollard, pole base. */
class StreetFurnitureTest {
    @BeforeEach
    void start() throws Exception {
        Game.start();
        Game.play("setblock 0 -1 0 minecraft:stone");
    }

    @AfterEach
    void defaults() {
        Game.play("config road_salt.speed 100", "config road_salt.range 2", "config road_salt.preservation 8", "config road_salt.damage true");
    }

    static BlockState at(int x, int y, int z) {
        return Game.server.m_8055_(new BlockPos(x, y, z));
    }

    static String name(int x, int y, int z) {
        return at(x, y, z).m_60734_().toString();
    }

    static double top(int x, int y, int z) {
        // Returns the top of the highest box in the block's shape, in block units; an empty shape
        // gives 0.
        return at(x, y, z).m_60808_(Game.server, new BlockPos(x, y, z)).m_83299_().stream().mapToDouble(b -> b.f_82292_).max().orElse(0);
    }

    @Test
    void delineatorFacesThePlayerAndFallsWithoutSupport() {
        Game.play("look 90 0", "give trafficengine:small_reflector", "use 0 -1 0 up");
        // At yaw 90 the player looks west, so the reflector faces east, back toward them.
        assertEquals(Direction.EAST, at(0, 0, 0).m_61143_(DelineatorBlock.FACING));
        // The small reflector is 11/16 of a block tall; the full reflector at x 2 is a whole
        // block.
        assertEquals(11 / 16.0, top(0, 0, 0), 1e-9);
        Game.play("setblock 2 -1 0 minecraft:stone", "give trafficengine:reflector", "use 2 -1 0 up");
        assertEquals(1, top(2, 0, 0), 1e-9);
        Game.play("break 2 -1 0");
        // With its stone broken, the reflector has no support and is gone.
        assertTrue(at(2, 0, 0).m_60795_());
    }

    @Test
    void lampHangsOnAPostAndGrowsAnArmToAPostAbove() {
        Game.play("setblock 0 0 0 trafficengine:traffic_sign_post", "give trafficengine:fluorescent_tube_lamp", "use 0 0 0 east");
        BlockState lamp = at(1, 0, 0);
        assertEquals(Direction.EAST, lamp.m_61143_(StreetLightBlock.FACING));
        // Hung on the post's east face, the lamp sits at x 1 and connects west toward the post,
        // with nothing above.
        assertTrue(lamp.m_61143_(StreetLightBlock.WEST) && !lamp.m_61143_(StreetLightBlock.UP));
        assertEquals(15, lamp.m_60791_());
        assertEquals(14 / 16.0, top(1, 0, 0), 1e-9);
        Game.play("setblock 1 1 0 trafficengine:traffic_sign_post[axis=x]", "break 0 0 0");
        // With a post above and the side post broken, the lamp switches from WEST to UP and
        // becomes a full block tall.
        assertTrue(at(1, 0, 0).m_61143_(StreetLightBlock.UP) && !at(1, 0, 0).m_61143_(StreetLightBlock.WEST));
        assertEquals(1, top(1, 0, 0), 1e-9);
    }

    @Test
    void roadSaltMeltsSnowAndIceWithinItsRange() {
        Game.play("setblock 2 0 0 minecraft:snow", "setblock 0 0 -2 minecraft:ice", "setblock -1 1 0 minecraft:snow",
            "setblock 3 0 0 minecraft:snow", "setblock 2 0 1 minecraft:snow", "setblock 0 -3 0 minecraft:snow",
            "give trafficengine:road_salt", "use 0 -1 0 up", "config road_salt.speed 1", "config road_salt.preservation -1", "tick");
        List<BlockPos> near = List.of(new BlockPos(2, 0, 0), new BlockPos(0, 0, -2), new BlockPos(-1, 1, 0));
        // Three snow and ice blocks lie within range 2. At speed 1, one of them melts on the first
        // tick, and preservation -1 keeps the salt fresh.
        assertEquals(1, near.stream().filter(p -> Game.server.m_8055_(p).m_60795_()).count(), "one block a tick");
        Game.play("tick 5");
        assertTrue(near.stream().allMatch(p -> Game.server.m_8055_(p).m_60795_()));
        assertEquals("Block{minecraft:snow}", name(3, 0, 0));
        assertEquals("Block{minecraft:snow}", name(2, 0, 1));
        // These three stay. (2,0,1) is not melted although neither of its offsets is above 2, so
        // the range is not a per-axis box.
        assertEquals("Block{minecraft:snow}", name(0, -3, 0));
        assertEquals(RoadSaltQuality.FRESH, at(0, 0, 0).m_61143_(RoadSaltBlock.QUALITY));
        Game.play("config road_salt.range 3", "tick 3");
        // Raising the range to 3 lets the salt reach (3,0,0) and (2,0,1).
        assertTrue(at(3, 0, 0).m_60795_() && at(2, 0, 1).m_60795_());
    }

    @Test
    void roadSaltWearsOutAsItMelts() {
        Game.play("setblock 2 0 0 minecraft:snow", "setblock -2 0 0 minecraft:snow", "setblock 0 0 2 minecraft:snow", "setblock 0 0 -2 minecraft:snow",
            "give trafficengine:road_salt", "use 0 -1 0 up", "config road_salt.speed 1", "config road_salt.preservation 0",
            "gamerule randomTickSpeed 10", "tick");
        // With preservation 0, each tick here takes one quality step, MUDDY then DILUTED, and the
        // next tick removes the salt.
        assertEquals(RoadSaltQuality.MUDDY, at(0, 0, 0).m_61143_(RoadSaltBlock.QUALITY));
        Game.play("tick");
        assertEquals(RoadSaltQuality.DILUTED, at(0, 0, 0).m_61143_(RoadSaltBlock.QUALITY));
        Game.play("tick");
        assertTrue(at(0, 0, 0).m_60795_());
    }

    @Test
    void roadSaltDamagesSoilAndPlantsOnlyWhenEnabled() {
        Game.play("setblock 1 -1 0 minecraft:dirt", "setblock -1 0 0 minecraft:dandelion", "setblock 0 0 1 minecraft:oak_sapling",
            "give trafficengine:road_salt", "use 0 -1 0 up", "config road_salt.speed 1", "config road_salt.damage false", "tick 3");
        // With damage off, three ticks leave the dirt and the flower untouched.
        assertEquals("Block{minecraft:dirt}", name(1, -1, 0));
        assertEquals("Block{minecraft:dandelion}", name(-1, 0, 0));
        Game.play("config road_salt.damage true", "tick 3");
        // With damage on, the dirt turns coarse, the flower is removed and the sapling becomes a
        // dead bush.
        assertEquals("Block{minecraft:coarse_dirt}", name(1, -1, 0));
        assertTrue(at(-1, 0, 0).m_60795_());
        assertEquals("Block{minecraft:dead_bush}", name(0, 0, 1));
    }

    @Test
    void bollardTurnsWithTheWrenchAndLightsAtNight() {
        Game.play("give trafficengine:traffic_island_bollard", "use 0 -1 0 up");
        BlockState b = at(0, 0, 0);
        assertEquals(Direction.NORTH, b.m_61143_(TrafficIslandBollardBlock.f_54117_));
        assertTrue(b.m_61143_(TrafficIslandBollardBlock.KEEP_RIGHT) && !b.m_61143_(TrafficIslandBollardBlock.LIT));
        Game.play("give trafficengine:wrench", "use 0 0 0 north");
        // The wrench toggles KEEP_RIGHT off. Sneaking with it turns the bollard from north to east
        // and leaves KEEP_RIGHT as it was.
        assertFalse(at(0, 0, 0).m_61143_(TrafficIslandBollardBlock.KEEP_RIGHT));
        Game.play("sneak on", "use 0 0 0 north");
        assertEquals(Direction.EAST, at(0, 0, 0).m_61143_(TrafficIslandBollardBlock.f_54117_));
        assertFalse(at(0, 0, 0).m_61143_(TrafficIslandBollardBlock.KEEP_RIGHT));
        Game.play("time 13000", "tick 100");
        // At time 13000, after 100 ticks, the bollard is lit with light level 8; at 23500 it goes
        // dark again.
        assertTrue(at(0, 0, 0).m_61143_(TrafficIslandBollardBlock.LIT));
        assertEquals(8, at(0, 0, 0).m_60791_());
        Game.play("time 23500", "tick 100");
        assertFalse(at(0, 0, 0).m_61143_(TrafficIslandBollardBlock.LIT));
    }

    @Test
    void poleBaseConnectsToAnUprightPostAbove() {
        Game.play("give trafficengine:traffic_pole_base", "use 0 -1 0 up");
        // On its own the base is 10/16 tall; an upright post above connects it and makes it a full
        // block.
        assertEquals(10 / 16.0, top(0, 0, 0), 1e-9);
        Game.play("give trafficengine:traffic_sign_post", "use 0 0 0 up");
        assertTrue(at(0, 0, 0).m_61143_(TrafficPoleBaseBlock.CONNECTED));
        assertEquals(1, top(0, 0, 0), 1e-9);
        Game.play("setblock 0 1 0 trafficengine:traffic_sign_post[axis=x]");
        // A post lying along x does not connect.
        assertFalse(at(0, 0, 0).m_61143_(TrafficPoleBaseBlock.CONNECTED));
        Game.play("setblock 2 1 0 trafficengine:traffic_sign_post", "setblock 2 -1 0 minecraft:stone", "give trafficengine:traffic_pole_base", "use 2 -1 0 up");
        // A base placed under a post that already stands connects at once.
        assertTrue(at(2, 0, 0).m_61143_(TrafficPoleBaseBlock.CONNECTED));
    }
}
