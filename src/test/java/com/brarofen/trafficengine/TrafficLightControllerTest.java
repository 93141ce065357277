/*
 * Exercises the traffic light controller end to end through Game.play command strings, with each
 * test starting from a fresh Game.start(). crossing() places a light, a request button and a
 * controller along x and links the light and button to the controller with the linker. The linker
 * has to be used on the controller before each target. Results are read from the server and client
 * block entities and block states, from the text Game.play returns (chat messages, packets,
 * sounds, particles), and from TrafficLightTest's light and comparator helpers.
 */
package com.brarofen.trafficengine;

import static com.brarofen.trafficengine.ScreensTest.click;
import static com.brarofen.trafficengine.TrafficLightTest.*;
import static com.brarofen.trafficengine.block.data.TrafficLightColor.*;
import static org.junit.jupiter.api.Assertions.*;

import com.brarofen.trafficengine.block.TrafficLightRequestButtonBlock;
import com.brarofen.trafficengine.block.data.TrafficLightTrigger;
import com.brarofen.trafficengine.block.entity.TrafficLightControllerBlockEntity;
import com.brarofen.trafficengine.block.entity.TrafficLightRequestButtonBlockEntity;
import com.brarofen.trafficengine.item.TrafficLightLinkerItem;
import java.util.EnumSet;
import launch.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Controller, pedestrian request button, linker and the controller screen. */
class TrafficLightControllerTest {
    /**
     * The light, button and controller sit two blocks apart on one row along x, so using one never
     * touches another; a further button is placed at x = 6 in the request test.
     */
    static final BlockPos LIGHT = new BlockPos(0, 0, 0), BUTTON = new BlockPos(2, 0, 0), CTRL = new BlockPos(4, 0, 0);

    /**
     * Each test needs a new game because Game.server, Game.client, Game.sp and Game.mc are read by
     * every helper and assertion here.
     */
    @BeforeEach
    void start() throws Exception {
        Game.start();
    }

    /**
     * Casts whatever block entity Game.server.m_7702_ gives for CTRL, so the call fails with a
     * ClassCastException if no controller stands there yet.
     */
    static TrafficLightControllerBlockEntity controller() {
        return (TrafficLightControllerBlockEntity) Game.server.m_7702_(CTRL);
    }

    /** A light, a request button and a controller, the light and button linked to it. */
    static void crossing() {
        // The linker is used on the controller first and only then on the light and the button,
        // because using it on a target with no controller selected only answers "Select a
        // controller first.".
        Game.play("give trafficengine:traffic_light", "use 0 0 0 up", "give trafficengine:traffic_light_request_button", "use 2 0 0 up",
            "give trafficengine:traffic_light_controller", "use 4 0 0 up", "give trafficengine:traffic_light_linker", "use 4 0 0 up", "use 0 0 0 up", "use 2 0 0 up");
    }

    @Test
    void linkerLinksAndUnlinksByItsMode() {
        Game.play("give trafficengine:traffic_light", "use 0 0 0 up", "give trafficengine:traffic_light_request_button", "use 2 0 0 up",
            "give trafficengine:traffic_light_controller", "use 4 0 0 up", "give trafficengine:traffic_light_linker");
        assertTrue(Game.play("use 0 0 0 up").contains("Select a controller first."));
        // The first use selects the controller and the second links the light.
        assertTrue(Game.play("use 4 0 0 up", "use 0 0 0 up").contains("Linked."));
        // The controller stays selected between uses, so a repeated use on the same light is
        // reported rather than linked twice.
        assertTrue(Game.play("use 0 0 0 up").contains("Already linked."));
        Game.play("use 2 0 0 up");
        assertTrue(controller().getLights().containsKey(LIGHT));
        assertTrue(((TrafficLightRequestButtonBlockEntity) Game.server.m_7702_(BUTTON)).isValidLinked());
        // The mode switches on the client and reaches the server's stack through LinkerModePacket.
        String out = Game.play("useitem");
        assertTrue(out.contains("packet trafficengine:linker_mode"), out);
        assertEquals(TrafficLightLinkerItem.LinkerMode.UNLINK, TrafficLightLinkerItem.getMode(Game.sp.m_21205_()));
        // The controller is powered before unlinking, so the light would be lit if it were still
        // linked; its empty colour set then shows that unlinking switched it off.
        Game.play("power 4 1 0 on", "use 0 0 0 up", "use 2 0 0 up");
        assertFalse(controller().getLights().containsKey(LIGHT));
        assertTrue(light(Game.server, LIGHT).getEnabledColors().isEmpty(), "an unlinked light goes dark");
        assertFalse(((TrafficLightRequestButtonBlockEntity) Game.server.m_7702_(BUTTON)).isValidLinked());
        // The controller is still selected here, so the answer names this controller rather than
        // asking for a selection.
        assertTrue(Game.play("use 0 0 0 up").contains("Not linked to this controller."));
        // A second toggle returns the mode to LINK, so the two modes alternate.
        Game.play("useitem");
        assertEquals(TrafficLightLinkerItem.LinkerMode.LINK, TrafficLightLinkerItem.getMode(Game.sp.m_21205_()));
    }

    @Test
    void controllerDrivesItsLinkedLightsByRedstone() {
        crossing();
        // A second, unlinked light at (0, 0, 2) shows that power reaches only linked lights.
        Game.play("give trafficengine:traffic_light", "use 0 0 2 up");
        // The comparator gives 0 while the controller is stopped and 15 while it runs.
        assertEquals(0, comparator(CTRL));
        Game.play("power 4 1 0 on");
        assertEquals(15, comparator(CTRL));
        // The state is read from the client level here, so the phase must also have been sent to
        // the client.
        assertEquals(EnumSet.of(RED), light(Game.client, LIGHT).getEnabledColors());
        // 100 ticks into the cycle the linked light moves from red to red and yellow.
        Game.play("tick 100");
        assertEquals(EnumSet.of(RED, YELLOW), light(Game.client, LIGHT).getEnabledColors());
        assertTrue(light(Game.server, new BlockPos(0, 0, 2)).getEnabledColors().isEmpty(), "an unlinked light is not driven");
        Game.play("power 4 1 0 off");
        assertEquals(0, comparator(CTRL));
        assertTrue(light(Game.client, LIGHT).getEnabledColors().isEmpty());
    }

    @Test
    void runningControllerSmokesAndBurnsWhatStandsOnItInTheNetherOnly() throws Exception {
        // In the overworld a powered controller leaves m_21223_ at 20 after 5 ticks of standing on
        // it.
        String out = Game.play("give trafficengine:traffic_light_controller", "use 4 0 0 up", "power 4 1 0 on", "stand 4 0 0", "tick 5");
        assertEquals(20, Game.sp.m_21223_(), "overworld");
        // In the nether the new controller is not powered, so standing on it must change nothing
        // either.
        out += Game.play("dimension minecraft:the_nether", "give trafficengine:traffic_light_controller", "use 4 0 0 up", "stand 4 0 0", "tick 5");
        assertEquals(20, Game.sp.m_21223_(), "stopped");
        assertFalse(out.contains("smoke"), out);
        // Once powered in the nether, m_21223_ drops from 20 to 17 within 3 ticks, and smoke
        // appears at the block centre (4.5, 0.5, 0.5).
        out = Game.play("power 4 1 0 on", "tick 3");
        assertEquals(17, Game.sp.m_21223_());
        assertTrue(out.contains("particle minecraft:smoke at 4.50 0.50 0.50"), out);
        assertEquals("hotFloor", Game.sp.m_21225_().m_19385_());
        Game.play("give trafficengine:wrench");
        // The frost_walker enchantment is put on a stack made from the wrench and worn in the FEET
        // slot, so only the enchantment, not the item type, keeps m_21223_ at 17 for 3 more ticks.
        ItemStack boots = Game.sp.m_21205_().m_41777_();
        boots.m_41751_(TagParser.m_129359_("{Enchantments:[{id:\"minecraft:frost_walker\",lvl:1}]}"));
        Game.sp.m_8061_(EquipmentSlot.FEET, boots);
        Game.play("tick 3");
        assertEquals(17, Game.sp.m_21223_(), "frost walker");
    }

    @Test
    void pressedRequestButtonPowersThenMarksItsRequestWhichTheControllerServes() {
        crossing();
        Game.play("data 4 0 0 {schedules:[{trigger:2}]}", "give trafficengine:asphalt");
        // Only the front face between 1/16 and 10/16 of the height counts.
        Game.play("use 2 0 0 north 0.5 0.8 0", "use 2 0 0 east 1 0.3 0.5");
        assertFalse(Game.server.m_8055_(BUTTON).m_61143_(TrafficLightRequestButtonBlock.POWERED));
        // Only this press lands on the front face between 1/16 and 10/16 of the height (0.3), so
        // it alone clicks and sets POWERED.
        String out = Game.play("use 2 0 0 north 0.5 0.3 0");
        assertTrue(out.contains("sound minecraft:block.metal_pressure_plate.click_on"), out);
        assertTrue(Game.server.m_8055_(BUTTON).m_61143_(TrafficLightRequestButtonBlock.POWERED));
        // After 29 ticks the button is still pressed and nothing runs. After the 30th tick it
        // turns off POWERED, sets ACTIVATED and starts the controller.
        Game.play("tick 29");
        assertFalse(controller().isRunning());
        assertTrue(light(Game.server, LIGHT).getEnabledColors().isEmpty());
        Game.play("tick 1");
        BlockState state = Game.server.m_8055_(BUTTON);
        assertFalse(state.m_61143_(TrafficLightRequestButtonBlock.POWERED));
        assertTrue(state.m_61143_(TrafficLightRequestButtonBlock.ACTIVATED));
        assertTrue(controller().isRunning(), "REQUEST starts a cycle for the request");
        assertFalse(controller().isRequested());
        assertEquals(EnumSet.of(RED), light(Game.server, LIGHT).getEnabledColors());
        // While ACTIVATED a press makes no click, and one tick later the running controller clears
        // ACTIVATED.
        assertFalse(Game.play("use 2 0 0 north 0.5 0.3 0", "tick 1").contains("click_on"), "no press while activated");
        assertFalse(Game.server.m_8055_(BUTTON).m_61143_(TrafficLightRequestButtonBlock.ACTIVATED), "served");
        // The cycle counts from the tick it started: it is still running 1 + 258 = 259 ticks later
        // and has stopped at 260, with the light dark again.
        Game.play("tick 258");
        assertTrue(controller().isRunning());
        Game.play("tick 1");
        assertFalse(controller().isRunning(), "one cycle per request");
        assertTrue(light(Game.server, LIGHT).getEnabledColors().isEmpty());
        // An unlinked button powers, then turns off without a request.
        Game.play("give trafficengine:traffic_light_request_button", "use 6 0 0 up", "use 6 0 0 north 0.5 0.3 0", "tick 30");
        assertFalse(Game.server.m_8055_(new BlockPos(6, 0, 0)).m_61143_(TrafficLightRequestButtonBlock.ACTIVATED));
    }

    @Test
    void wrenchOpensControllerScreenAndItsChangesReachTheServer() {
        crossing();
        // crossing() leaves the linker in hand, and using it on the controller only selects it.
        Game.play("use 4 0 0 up");
        assertNull(Game.mc.f_91080_, "the linker selects, it opens nothing");
        Game.play("give trafficengine:wrench", "use 4 0 0 up");
        // "+" adds a second schedule, the light entry is set to group 1 and the first schedule's
        // trigger button moves from Redstone to ALWAYS. None of these reach the server until
        // Escape sends the controller packet.
        click("+");
        click("0 0 0 (group 1)");
        click("Trigger: Redstone");
        String out = Game.play("key escape");
        assertTrue(out.contains("packet trafficengine:traffic_light_controller"), out);
        TrafficLightControllerBlockEntity be = controller();
        assertEquals(2, be.getSchedules().size());
        assertEquals(1, be.getLights().get(LIGHT));
        assertEquals(TrafficLightTrigger.ALWAYS, be.getFirstOrMainSchedule().getTrigger());
        // An ALWAYS trigger starts the cycle one tick later without any redstone, so the linked
        // light shows red.
        Game.play("tick 1");
        assertTrue(be.isRunning());
        assertEquals(EnumSet.of(RED), light(Game.server, LIGHT).getEnabledColors());
    }
}
