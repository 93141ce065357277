/*
 * Edits a controller's schedules and the schedule each linked light follows. The constructor
 * stores the result of copy() for each schedule, and it takes a snapshot of the light positions
 * and their schedule indices. initSettings keeps the selected tab in current and points the
 * inherited schedule at it, so the phase rows always edit that tab. send() packs the schedules,
 * positions and indices into one packet when the screen closes.
 */
package com.brarofen.trafficengine.client.screen;

import com.brarofen.trafficengine.block.data.TrafficLightColor;
import com.brarofen.trafficengine.block.data.TrafficLightSchedule;
import com.brarofen.trafficengine.block.entity.TrafficLightControllerBlockEntity;
import com.brarofen.trafficengine.network.NetworkDirection;
import com.brarofen.trafficengine.network.packets.cts.TrafficLightControllerPacket;
import com.brarofen.trafficengine.registry.ModNetworkManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

/**
 * A controller's schedules (up to 4, one tab each), the first one's trigger, and which schedule each
 * of the first 8 linked lights follows.
 */
public class TrafficLightControllerScreen extends TrafficLightScheduleScreen {
    /**
     * Every colour constant except the one with ordinal 0. Every phase of every tab offers this
     * same fixed list.
     */
    private static final List<TrafficLightColor> COLORS = Arrays.asList(TrafficLightColor.values()).subList(1, TrafficLightColor.values().length);
    private final TrafficLightControllerBlockEntity controller;
    private final List<TrafficLightSchedule> schedules = new ArrayList<>();
    private final List<BlockPos> lights;
    /**
     * groups[i] is the zero-based schedule index of lights.get(i). Both come from the same map's
     * keySet and values, which iterate in matching order.
     */
    private final int[] groups;
    private int current;

    public TrafficLightControllerScreen(TrafficLightControllerBlockEntity controller) {
        super(Component.m_237115_(KEY + "controller_title"));
        this.controller = controller;
        for (TrafficLightSchedule schedule : controller.getSchedules()) schedules.add(schedule.copy());
        lights = new ArrayList<>(controller.getLights().keySet());
        groups = controller.getLights().values().stream().mapToInt(Integer::intValue).toArray();
    }

    @Override
    protected int initSettings() {
        // Clamps current after a removal. For example, with tab 3 of 3 selected, removing one tab
        // leaves 2 tabs, and current becomes 1.
        current = Math.min(current, schedules.size() - 1);
        // Assigning here, before the parent builds the phase rows, makes those rows edit the
        // selected tab.
        schedule = schedules.get(current);
        int x = left + 16;
        for (int i = 0; i < schedules.size(); i++) {
            int index = i;
            // The tabs are 42 wide and start 46 apart, so four of them end at x+180, before the
            // "+" button at x+184.
            choice(x + i * 46, top + 44, 42, text("schedule", i + 1), i == current, () -> current = index);
        }
        if (schedules.size() < 4) {
            choice(x + 184, top + 44, 42, Component.m_237113_("+"), false, () -> {
                schedules.add(new TrafficLightSchedule());
                // The new, empty schedule becomes the selected tab.
                current = schedules.size() - 1;
            });
        }
        if (schedules.size() > 1) {
            // Removes the last schedule; its lights go back to the first.
            choice(x + 230, top + 44, 42, Component.m_237113_("−"), false, () -> {
                schedules.remove(schedules.size() - 1);
                // For example, with 3 schedules, removing one leaves 2, so a light on index 2 goes
                // to 0. The next rebuild clamps current.
                for (int i = 0; i < groups.length; i++) if (groups[i] >= schedules.size()) groups[i] = 0;
            });
        }
        TrafficLightSchedule main = schedules.get(0);
        // Only schedule 0 carries an editable trigger. Unlike the single-light screen, it cycles
        // through every trigger constant.
        choice(x + 426, top + 44, 136, text("trigger", name("trigger", main.getTrigger())), false, () -> main.setTrigger(next(main.getTrigger())));
        for (int i = 0; i < Math.min(8, lights.size()); i++) {
            int light = i;
            BlockPos pos = lights.get(i);
            // The buttons form a grid of four per row. For example, i = 5 lands at x+142, top+94.
            // The label shows a one-based schedule number. A button is highlighted when its light
            // follows the selected tab. A click cycles the light through the schedules: with 3
            // schedules, index 2 goes back to 0.
            choice(x + i % 4 * 142, top + 70 + i / 4 * 24, 136, text("light", pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_(), groups[i] + 1),
                    groups[i] == current, () -> groups[light] = (groups[light] + 1) % schedules.size());
        }
        // More than four lights need the second row, so the phase rows move down 24.
        return lights.size() > 4 ? 124 : 100;
    }

    @Override
    protected List<TrafficLightColor> phaseColors() {
        return COLORS;
    }

    @Override
    protected void send() {
        // Every linked light is sent, including any beyond the first 8, which have no button.
        ModNetworkManager.TRAFFIC_LIGHT_CONTROLLER.send(NetworkDirection.toServer(),
                new TrafficLightControllerPacket(controller.m_58899_(), schedules, lights, groups));
    }
}
