/*
 * Checks a single traffic light through Game.play command strings. It covers how its facing,
 * diagonal flag and shape follow the placing direction, how a redstone signal runs its schedule,
 * what the comparator reads in each phase, and how the wrench screen edits it. The static helpers
 * light, comparator and has read state back from a level and are also imported by
 * TrafficLightControllerTest, so changing them affects both classes.
 */
package com.brarofen.trafficengine;

import static com.brarofen.trafficengine.ScreensTest.click;
import static com.brarofen.trafficengine.block.data.TrafficLightColor.*;
import static org.junit.jupiter.api.Assertions.*;

import com.brarofen.trafficengine.block.TrafficLightBlock;
import com.brarofen.trafficengine.block.data.TrafficLightModel;
import com.brarofen.trafficengine.block.data.TrafficLightTrigger;
import com.brarofen.trafficengine.block.entity.TrafficLightBlockEntity;
import java.util.EnumSet;
import launch.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Traffic light: placement and shape, the redstone schedule, comparator output, the config screen. */
class TrafficLightTest {
    static final BlockPos AT = new BlockPos(0, 0, 0);

    @BeforeEach
    void start() throws Exception {
        Game.start();
    }

    /**
     * Takes the level explicitly so a test can compare the server's block entity with the client's
     * copy at the same position.
     */
    static TrafficLightBlockEntity light(Level level, BlockPos pos) {
        return (TrafficLightBlockEntity) level.m_7702_(pos);
    }

    /**
     * Reads the value the tests treat as comparator output: m_6782_ of the block at pos, asked
     * with the server's current state there.
     */
    static int comparator(BlockPos pos) {
        BlockState state = Game.server.m_8055_(pos);
        return state.m_60734_().m_6782_(state, Game.server, pos);
    }

    /**
     * True when some box of the shape contains the point (x, 0.5, z), edges included. Only the mid
     * height is probed, so the head and post must both cross y = 0.5.
     */
    static boolean has(VoxelShape shape, double x, double z) {
        return shape.m_83299_().stream().anyMatch(b -> b.f_82288_ <= x && x <= b.f_82291_ && b.f_82290_ <= z && z <= b.f_82293_ && b.f_82289_ <= .5 && .5 <= b.f_82292_);
    }

    @Test
    void placedInEightDirectionsGetsItsShape() {
        Direction[] facing = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};
        for (int k = 0; k < 8; k++) {
            BlockPos pos = new BlockPos(3 * k, 0, 0);
            // The yaw is 45·k, less 360 from k = 5 on, so it stays within −180..180. For k = 0..7
            // that gives 0, 45, 90, 135, 180, −135, −90, −45.
            Game.play("give trafficengine:traffic_light", "look " + (45 * k - 360 * (k / 5)) + " 0", "use " + 3 * k + " 0 0 up");
            BlockState state = Game.server.m_8055_(pos);
            // Each pair of sectors shares a facing (k = 0, 1 NORTH; 2, 3 EAST; and so on), and odd
            // sectors are DIAGONAL.
            Direction f = facing[k / 2];
            assertEquals(f, state.m_61143_(TrafficLightBlock.FACING), "sector " + k);
            assertEquals(k % 2 == 1, state.m_61143_(TrafficLightBlock.DIAGONAL), "sector " + k);
            // The head sits 4.5 px out on the facing side, turned 45° clockwise when diagonal; the post in the middle.
            double d = 4.5 / 16, c = k % 2 == 1 ? Math.sqrt(.5) : 0, s = 1 - c;
            // d = 0.28125. Straight EAST (k = 2, c = 0) puts the head at (0.781, 0.5). Diagonal
            // NORTH (k = 1, c ≈ 0.707) gives hx ≈ 0.707·d ≈ 0.199 and hz = −d, so the head is at
            // (0.699, 0.219).
            double hx = (f.m_122429_() * s + (f.m_122429_() - f.m_122431_()) * c) * d, hz = (f.m_122431_() * s + (f.m_122429_() + f.m_122431_()) * c) * d;
            VoxelShape shape = state.m_60808_(Game.server, pos);
            assertTrue(has(shape, .5 + hx, .5 + hz), "head " + k + " " + shape);
            // The point opposite the head must be empty, which shows the head lies on one side
            // only.
            assertFalse(has(shape, .5 - hx, .5 - hz), "back " + k);
            assertTrue(has(shape, .5, .5), "post " + k);
            // Mirrored east to west, as a structure places it: the head moves to the other side.
            BlockState mirrored = state.m_60734_().m_6943_(state, Mirror.FRONT_BACK);
            // FRONT_BACK flips x only, so the head is expected at (0.5 − hx, 0.5 + hz).
            assertTrue(has(mirrored.m_60808_(Game.server, pos), .5 - hx, .5 + hz), "mirrored " + k);
        }
    }

    @Test
    void redstoneScheduleCyclesTickByTickAndStopsWhenTheSignalGoes() {
        Game.play("give trafficengine:traffic_light", "use 0 0 0 up");
        assertEquals(0, comparator(AT));
        Game.play("power 0 1 0 on");
        assertEquals(EnumSet.of(RED), light(Game.server, AT).getEnabledColors());
        assertEquals(EnumSet.of(RED), light(Game.client, AT).getEnabledColors());
        // The comparator values asserted in this test (red 8, red and yellow 12, green 2, yellow
        // 4, dark 0) fit a sum of 8 for red, 4 for yellow and 2 for green.
        assertEquals(8, comparator(AT));
        // A second source while powered is no new rising edge: the schedule does not restart.
        Game.play("tick 50", "power 1 0 0 on", "tick 49");
        assertEquals(EnumSet.of(RED), light(Game.server, AT).getEnabledColors());
        Game.play("tick 1");
        assertEquals(EnumSet.of(RED, YELLOW), light(Game.client, AT).getEnabledColors());
        assertEquals(12, comparator(AT));
        Game.play("tick 20");
        assertEquals(EnumSet.of(GREEN), light(Game.server, AT).getEnabledColors());
        assertEquals(2, comparator(AT));
        // The schedule keeps running through a reload: 100 ticks after green it shows yellow.
        Game.play("reload", "tick 100");
        assertEquals(EnumSet.of(YELLOW), light(Game.server, AT).getEnabledColors());
        assertEquals(4, comparator(AT));
        Game.play("power 0 1 0 off");
        // Removing one of the two sources keeps the light running.
        assertTrue(light(Game.server, AT).getSchedule().isRunning(), "still powered from 1 0 0");
        // Only when both signals are gone does the schedule stop, clearing colours on server and
        // client.
        Game.play("power 1 0 0 off");
        TrafficLightBlockEntity be = light(Game.server, AT);
        assertFalse(be.getSchedule().isRunning());
        assertFalse(be.isPowered());
        assertTrue(be.getEnabledColors().isEmpty());
        assertTrue(light(Game.client, AT).getEnabledColors().isEmpty());
        assertEquals(0, comparator(AT));
        // Nothing restarts without a new signal, even 200 ticks later.
        Game.play("tick 200");
        assertTrue(be.getEnabledColors().isEmpty());
    }

    @Test
    void wrenchOpensConfigScreenAndItsChangesReachTheServer() {
        Game.play("give trafficengine:traffic_light", "use 0 0 0 up", "give trafficengine:wrench", "sneak on", "use 0 0 0 up");
        assertNull(Game.mc.f_91080_, "a sneaking wrench opens nothing");
        Game.play("sneak off", "use 0 0 0 up");
        // Discard closes the screen without sending the change, so the model stays at
        // THREE_LIGHTS.
        click("Model: Three lights");
        click("Discard");
        assertNull(Game.mc.f_91080_);
        assertEquals(TrafficLightModel.THREE_LIGHTS, Game.server.m_8055_(AT).m_61143_(TrafficLightBlock.MODEL));
        Game.play("use 0 0 0 up");
        // Each button is labelled with its current value and moves it on: the model goes to
        // FOUR_LIGHTS, the trigger to ALWAYS and slot 0 to YELLOW. "×" removes a phase, leaving 3.
        click("Model: Three lights");
        click("Trigger: Redstone");
        click("×");
        click("Light 1: Red");
        String out = Game.play("key escape");
        assertTrue(out.contains("packet trafficengine:traffic_light_config"), out);
        assertEquals(TrafficLightModel.FOUR_LIGHTS, Game.server.m_8055_(AT).m_61143_(TrafficLightBlock.MODEL));
        TrafficLightBlockEntity be = light(Game.server, AT);
        assertEquals(TrafficLightTrigger.ALWAYS, be.getSchedule().getTrigger());
        assertEquals(3, be.getSchedule().getPhases().size());
        assertEquals(YELLOW, be.getColorOfSlot(0));
        // ALWAYS runs without a signal, from the first phase left (red and yellow); a lost signal does not stop it.
        Game.play("tick 1", "power 0 1 0 on", "power 0 1 0 off");
        assertTrue(be.getSchedule().isRunning());
        assertEquals(EnumSet.of(RED, YELLOW), be.getEnabledColors());
    }
}
