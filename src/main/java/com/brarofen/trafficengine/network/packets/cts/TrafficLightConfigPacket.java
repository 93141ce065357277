/*
 * Sends the traffic light config screen's choices from client to server and applies them there.
 * Enums travel as ordinals: write stores each one and the slot colours as ints, and read maps them
 * back through TrafficLightSchedule.byIndex. The schedule travels as its own sub-tag. handle
 * changes the MODEL block state property only when it differs, then hands the rest to the light's
 * block entity.
 */
package com.brarofen.trafficengine.network.packets.cts;

import com.brarofen.trafficengine.block.TrafficLightBlock;
import com.brarofen.trafficengine.block.data.TrafficLightColor;
import com.brarofen.trafficengine.block.data.TrafficLightIcon;
import com.brarofen.trafficengine.block.data.TrafficLightModel;
import com.brarofen.trafficengine.block.data.TrafficLightSchedule;
import com.brarofen.trafficengine.block.data.TrafficLightType;
import com.brarofen.trafficengine.block.entity.TrafficLightBlockEntity;
import com.brarofen.trafficengine.network.NetworkPacketContext;
import com.brarofen.trafficengine.network.NetworkPacketData;
import com.brarofen.trafficengine.network.PacketStatus;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;

/** The traffic light config screen's settings: model (block state), type, icon, slot colours, schedule. */
public class TrafficLightConfigPacket extends NetworkPacketData {
    private BlockPos pos;
    private TrafficLightModel model;
    private TrafficLightType type;
    private TrafficLightIcon icon;
    private TrafficLightColor[] slots;
    private TrafficLightSchedule schedule;

    public TrafficLightConfigPacket(PacketStatus status) {
        super(status);
    }

    public TrafficLightConfigPacket(BlockPos pos, TrafficLightModel model, TrafficLightType type, TrafficLightIcon icon, TrafficLightColor[] slots, TrafficLightSchedule schedule) {
        super(PacketStatus.OK);
        this.pos = pos;
        this.model = model;
        this.type = type;
        this.icon = icon;
        this.slots = slots;
        this.schedule = schedule;
    }

    @Override
    protected void write(CompoundTag tag) {
        int[] colors = new int[slots.length];
        // Each colour becomes its ordinal; the slot count is not fixed, so three slots give an int
        // array of three.
        for (int i = 0; i < slots.length; i++) colors[i] = slots[i].ordinal();
        tag.m_128356_("pos", pos.m_121878_());
        // Ordinals are the wire format, so both ends need the same constant order in each enum.
        tag.m_128405_("model", model.ordinal());
        tag.m_128405_("type", type.ordinal());
        tag.m_128405_("icon", icon.ordinal());
        tag.m_128385_("slots", colors);
        tag.m_128365_("schedule", schedule.save());
    }

    @Override
    protected void read(CompoundTag tag) {
        pos = BlockPos.m_122022_(tag.m_128454_("pos"));
        // Each index is turned back into a constant by TrafficLightSchedule.byIndex against that
        // enum's values().
        model = TrafficLightSchedule.byIndex(TrafficLightModel.values(), tag.m_128451_("model"));
        type = TrafficLightSchedule.byIndex(TrafficLightType.values(), tag.m_128451_("type"));
        icon = TrafficLightSchedule.byIndex(TrafficLightIcon.values(), tag.m_128451_("icon"));
        int[] colors = tag.m_128465_("slots");
        // The array length follows what was received, so an empty "slots" array gives no slots.
        slots = new TrafficLightColor[colors.length];
        for (int i = 0; i < colors.length; i++) slots[i] = TrafficLightSchedule.byIndex(TrafficLightColor.values(), colors[i]);
        // A fresh schedule is loaded, so nothing from an earlier packet carries over.
        schedule = new TrafficLightSchedule();
        schedule.load(tag.m_128469_("schedule"));
    }

    public static void handle(TrafficLightConfigPacket packet, NetworkPacketContext context) {
        if (!(context.getPlayer() instanceof ServerPlayer player)) return;
        ServerLevel level = player.m_284548_();
        // Only a loaded light the sender may edit is changed.
        if (!level.m_46749_(packet.pos) || !level.m_7966_(player, packet.pos)) return;
        // Returns before the block state is touched when the position holds no traffic light block
        // entity.
        if (!(level.m_7702_(packet.pos) instanceof TrafficLightBlockEntity light)) return;
        BlockState state = level.m_8055_(packet.pos);
        // The state is written only when MODEL differs, so an unchanged model leaves the block
        // state as it is.
        if (state.m_61143_(TrafficLightBlock.MODEL) != packet.model) level.m_46597_(packet.pos, state.m_61124_(TrafficLightBlock.MODEL, packet.model));
        // configure runs after the state change, whether or not the model changed.
        light.configure(packet.type, packet.icon, packet.slots, packet.schedule);
    }
}
