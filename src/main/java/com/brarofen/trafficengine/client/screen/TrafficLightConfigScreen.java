/*
 * Edits one traffic light. The constructor copies the light's slot colours, model, type and icon
 * into fields, and puts the result of copy() into the inherited schedule. Edits therefore change
 * only this screen's values until send() packs them, with the light's position, into one
 * TrafficLightConfigPacket. initSettings lays out a cycling button for each value and one for each
 * visible slot. phaseColors gives the phase editor the distinct colours those slots show.
 */
package com.brarofen.trafficengine.client.screen;

import com.brarofen.trafficengine.block.TrafficLightBlock;
import com.brarofen.trafficengine.block.data.TrafficLightColor;
import com.brarofen.trafficengine.block.data.TrafficLightIcon;
import com.brarofen.trafficengine.block.data.TrafficLightModel;
import com.brarofen.trafficengine.block.data.TrafficLightTrigger;
import com.brarofen.trafficengine.block.data.TrafficLightType;
import com.brarofen.trafficengine.block.entity.TrafficLightBlockEntity;
import com.brarofen.trafficengine.network.NetworkDirection;
import com.brarofen.trafficengine.network.packets.cts.TrafficLightConfigPacket;
import com.brarofen.trafficengine.registry.ModNetworkManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Model, type, icon, trigger and slot colours of one traffic light, and its own schedule. */
public class TrafficLightConfigScreen extends TrafficLightScheduleScreen {
    private final TrafficLightBlockEntity light;
    private final TrafficLightColor[] slots;
    private TrafficLightModel model;
    private TrafficLightType type;
    private TrafficLightIcon icon;

    public TrafficLightConfigScreen(TrafficLightBlockEntity light) {
        super(Component.m_237115_(KEY + "title"));
        this.light = light;
        // The length comes from the block entity, not the model, so there can be more slots than
        // the model shows.
        slots = new TrafficLightColor[light.getColorSlotCount()];
        for (int i = 0; i < slots.length; i++) slots[i] = light.getColorOfSlot(i);
        model = light.m_58900_().m_61143_(TrafficLightBlock.MODEL);
        type = light.getTLType();
        icon = light.getIcon();
        // Phase and trigger edits work on the copy, so a discarded screen leaves the block
        // entity's schedule as it was.
        schedule = light.getSchedule().copy();
    }

    @Override
    protected int initSettings() {
        int x = left + 16;
        // The four buttons are 136 wide and start 142 apart. Each click moves to the next constant
        // and wraps from the last to the first.
        choice(x, top + 44, 136, text("model", name("model", model)), false, () -> model = next(model));
        choice(x + 142, top + 44, 136, text("type", name("type", type)), false, () -> type = next(type));
        choice(x + 284, top + 44, 136, text("icon", name("icon", icon)), false, () -> icon = next(icon));
        // A light gets no requests, so it offers only the first two triggers.
        choice(x + 426, top + 44, 136, text("trigger", name("trigger", schedule.getTrigger())), false,
                () -> schedule.setTrigger(schedule.getTrigger() == TrafficLightTrigger.REDSTONE ? TrafficLightTrigger.ALWAYS : TrafficLightTrigger.REDSTONE));
        // Only min(slots, model lights) slot buttons appear. For example, with 3 slots and a
        // 2-light model, slot 3 gets no button but keeps its colour. Changing the model alters
        // this count on the next rebuild.
        for (int i = 0; i < Math.min(slots.length, model.getLightsCount()); i++) {
            int slot = i;
            choice(x + i * 142, top + 70, 136, text("slot", i + 1, name("color", slots[i])), false, () -> slots[slot] = next(slots[slot]));
        }
        // The phase rows start 100 below the window top, under the settings rows at 44 and 70.
        return 100;
    }

    @Override
    protected List<TrafficLightColor> phaseColors() {
        List<TrafficLightColor> colors = new ArrayList<>();
        for (int i = 0; i < Math.min(slots.length, model.getLightsCount()); i++) {
            // The result keeps the order of first appearance, skips NONE and ignores hidden slots.
            // For example, visible slots A, NONE, A, B give [A, B].
            if (slots[i] != TrafficLightColor.NONE && !colors.contains(slots[i])) colors.add(slots[i]);
        }
        return colors;
    }

    @Override
    protected void send() {
        // All slots are sent, including those the current model hides.
        ModNetworkManager.TRAFFIC_LIGHT_CONFIG.send(NetworkDirection.toServer(),
                new TrafficLightConfigPacket(light.m_58899_(), model, type, icon, slots, schedule));
    }
}
