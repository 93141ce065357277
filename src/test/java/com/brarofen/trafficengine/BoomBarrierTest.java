/*
 * Exercises the boom barrier through scripted game commands: placing it, growing arms with arm
 * items, hitting the maximum length, and opening it by wrench or redstone. It also covers blocking
 * the swing, removing arms by sneaking, and the drops when parts or the body break. Before each
 * test, a fresh game places the barrier on stone at 0 0 0. Assertions read server and client block
 * states, item counts and command output.
 */
package com.brarofen.trafficengine;

import static com.brarofen.trafficengine.block.BoomBarrierBlock.*;
import static org.junit.jupiter.api.Assertions.*;

import com.brarofen.trafficengine.block.BoomBarrierPartBlock;
import com.brarofen.trafficengine.registry.ModItems;
import launch.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Boom barrier at 0 0 0 facing west (player looks south): arms grow west and up. */
class BoomBarrierTest {
    @BeforeEach
    void start() throws Exception {
        // Starts a new game for each test so that the tests share no world state.
        Game.start();
        // Uses the barrier item on the top face of stone at 0 -1 0, which puts the barrier at 0 0
        // 0.
        Game.play("setblock 0 -1 0 minecraft:stone", "give trafficengine:boom_barrier", "use 0 -1 0 up");
    }

    /**
     * Reads a block state from the server world.
     */
    static BlockState at(int x, int y, int z) {
        return Game.server.m_8055_(new BlockPos(x, y, z));
    }

    /**
     * True when the shape returned for that position is not empty. The tests use it to tell where
     * the arm blocks space.
     */
    static boolean solid(int x, int y, int z) {
        return !at(x, y, z).m_60808_(Game.server, new BlockPos(x, y, z)).m_83299_().isEmpty();
    }

    @Test
    void eachArmItemGrowsTheArmAndItsParts() {
        // A freshly placed barrier has no arms.
        assertEquals(0, length(at(0, 0, 0)));
        // Five arms are given and three are used: twice on the body and once on the part at -1 0
        // 0, so using a part also lengthens the arm.
        Game.play("give trafficengine:boom_barrier_arm 5", "use 0 0 0 north", "use 0 0 0 north", "use -1 0 0 north");
        // Three uses out of five arms leave 2 in hand.
        assertEquals(3, length(at(0, 0, 0)));
        assertEquals(2, Game.sp.m_21205_().m_41613_());
        // With length 3, parts reach both -3 0 0 sideways and 0 3 0 upwards even while the barrier
        // is closed.
        BlockState row = at(-3, 0, 0), column = at(0, 3, 0);
        assertTrue(row.m_60734_() instanceof BoomBarrierPartBlock && !row.m_61143_(BoomBarrierPartBlock.VERTICAL));
        // The part's INDEX matches its distance from the body, which here is 3.
        assertEquals(3, row.m_61143_(BoomBarrierPartBlock.INDEX));
        assertTrue(column.m_61143_(BoomBarrierPartBlock.VERTICAL));
        // The client sees the same state as the server.
        assertEquals(at(0, 3, 0), Game.client.m_8055_(new BlockPos(0, 3, 0)));
    }

    @Test
    void fullArmRefusesAnotherAndResyncFillsParts() {
        // Setting length 15 directly and then ticking fills in the parts out to -15.
        Game.play("setblock 0 0 0 trafficengine:boom_barrier[facing=west,length=15]", "tick");
        assertTrue(at(-15, 0, 0).m_60734_() instanceof BoomBarrierPartBlock);
        Game.play("give trafficengine:boom_barrier_arm 2", "use 0 0 0 north");
        // One more arm brings it to MAX_LENGTH.
        assertEquals(MAX_LENGTH, length(at(0, 0, 0)));
        // The second arm is refused with a message, and the length stays the same.
        String out = Game.play("use 0 0 0 north");
        assertTrue(out.contains("maximum of 16"), out);
        assertEquals(MAX_LENGTH, length(at(0, 0, 0)));
        // Of the 2 arms given, only one was used.
        assertEquals(1, Game.sp.m_21205_().m_41613_());
    }

    @Test
    void wrenchAndRedstoneSwingTheArmAndMoveItsCollision() {
        // Two arms: while closed, the sideways part blocks space and the upward one does not.
        Game.play("give trafficengine:boom_barrier_arm 2", "use 0 0 0 north", "use 0 0 0 north");
        assertTrue(solid(-2, 0, 0));
        assertFalse(solid(0, 2, 0));
        // The wrench opens the barrier, the parts follow, and which parts block space swaps.
        Game.play("give trafficengine:wrench", "use 0 0 0 north");
        assertTrue(at(0, 0, 0).m_61143_(OPEN));
        assertTrue(at(-1, 0, 0).m_61143_(OPEN));
        assertFalse(solid(-2, 0, 0));
        assertTrue(solid(0, 2, 0));
        Game.play("use 0 0 0 north");
        assertFalse(at(0, 0, 0).m_61143_(OPEN));
        // Power next to the body opens the barrier and sets POWERED, and removing the power closes
        // it again.
        Game.play("power 0 0 1 on");
        assertTrue(at(0, 0, 0).m_61143_(OPEN) && at(0, 0, 0).m_61143_(POWERED));
        Game.play("power 0 0 1 off");
        assertFalse(at(0, 0, 0).m_61143_(OPEN));
        // A block in the swing arc stops the wrench.
        Game.play("setblock -1 1 0 minecraft:stone");
        // Stone at -1 1 0 lies in the swing arc, so the wrench refuses and the barrier stays
        // closed.
        String out = Game.play("use 0 0 0 north");
        assertTrue(out.contains("in the way"), out);
        assertFalse(at(0, 0, 0).m_61143_(OPEN));
    }

    @Test
    void sneakWrenchRemovesAnArmOnlyWhileClosed() {
        Game.play("give trafficengine:boom_barrier_arm 2", "use 0 0 0 north", "use 0 0 0 north",
            "give trafficengine:wrench", "use 0 0 0 north", "sneak on");
        // Sneaking with the wrench while the barrier is open refuses with a message and leaves the
        // arm as it was.
        String out = Game.play("use 0 0 0 north");
        assertTrue(out.contains("Close the barrier"), out);
        assertEquals(2, length(at(0, 0, 0)));
        // After closing, a sneak-use on the part at -1 0 0 removes one arm. The parts at distance
        // 2 go in both directions.
        Game.play("sneak off", "use 0 0 0 north", "sneak on", "use -1 0 0 north");
        assertEquals(1, length(at(0, 0, 0)));
        assertTrue(at(-2, 0, 0).m_60795_() && at(0, 2, 0).m_60795_());
        // Two arms were given and both used, and the removal returned one, so the inventory holds
        // 1.
        assertEquals(1, Game.sp.m_150109_().f_35974_.stream().filter(i -> i.m_41720_() == ModItems.BOOM_BARRIER_ARM.get()).mapToInt(i -> i.m_41613_()).sum());
    }

    @Test
    void breakingAPartOrTheBodyDropsTheArms() {
        Game.play("give trafficengine:boom_barrier_arm 4", "use 0 0 0 north", "use 0 0 0 north", "use 0 0 0 north", "use 0 0 0 north");
        // Breaking the part at distance 2 of a length-4 arm leaves length 1 and drops the other 3
        // arms.
        String out = Game.play("break -2 0 0");
        assertEquals(1, length(at(0, 0, 0)));
        assertTrue(out.contains("drop 3 trafficengine:boom_barrier_arm"), out);
        assertTrue(at(-3, 0, 0).m_60795_() && at(0, 4, 0).m_60795_());
        // Breaking the body drops its last arm and the barrier item. The trailing "\n" keeps
        // "boom_barrier" from matching "boom_barrier_arm".
        out = Game.play("break 0 0 0");
        assertTrue(out.contains("drop 1 trafficengine:boom_barrier_arm") && out.contains("drop 1 trafficengine:boom_barrier\n"), out);
        assertTrue(at(-1, 0, 0).m_60795_() && at(0, 1, 0).m_60795_());
    }
}
