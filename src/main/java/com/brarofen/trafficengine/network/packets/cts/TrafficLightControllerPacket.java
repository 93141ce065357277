/*
 * Sends a controller's edited schedules and light grouping from client to server. Schedules go
 * through TrafficLightSchedule.saveAll and loadAll, light positions go as a long array, and groups
 * go as an int array. handle applies them to the controller block entity at pos.
 */
package com.brarofen.trafficengine.network.packets.cts;

import com.brarofen.trafficengine.block.data.TrafficLightSchedule;
import com.brarofen.trafficengine.block.entity.TrafficLightControllerBlockEntity;
import com.brarofen.trafficengine.network.NetworkPacketContext;
import com.brarofen.trafficengine.network.NetworkPacketData;
import com.brarofen.trafficengine.network.PacketStatus;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** The controller screen's settings: the schedules, and the schedule index of each linked light. */
public class TrafficLightControllerPacket extends NetworkPacketData {
    private BlockPos pos;
    private List<TrafficLightSchedule> schedules;
    private List<BlockPos> lights;
    /**
     * Pairs with lights by index, so their order on both ends must match.
     */
    private int[] groups;

    public TrafficLightControllerPacket(PacketStatus status) {
        super(status);
    }

    public TrafficLightControllerPacket(BlockPos pos, List<TrafficLightSchedule> schedules, List<BlockPos> lights, int[] groups) {
        super(PacketStatus.OK);
        this.pos = pos;
        this.schedules = schedules;
        this.lights = lights;
        this.groups = groups;
    }

    @Override
    protected void write(CompoundTag tag) {
        tag.m_128356_("pos", pos.m_121878_());
        tag.m_128365_("schedules", TrafficLightSchedule.saveAll(schedules));
        tag.m_128388_("lights", lights.stream().mapToLong(BlockPos::m_121878_).toArray());
        tag.m_128385_("groups", groups);
    }

    @Override
    protected void read(CompoundTag tag) {
        pos = BlockPos.m_122022_(tag.m_128454_("pos"));
        // Type 10 selects compound entries, the form each saved schedule takes.
        schedules = TrafficLightSchedule.loadAll(tag.m_128437_("schedules", 10));
        lights = new ArrayList<>();
        // Positions are rebuilt in stored order, which keeps each light matched to its entry in
        // groups.
        for (long light : tag.m_128467_("lights")) lights.add(BlockPos.m_122022_(light));
        groups = tag.m_128465_("groups");
    }

    public static void handle(TrafficLightControllerPacket packet, NetworkPacketContext context) {
        if (!(context.getPlayer() instanceof ServerPlayer player)) return;
        ServerLevel level = player.m_284548_();
        // The position must be loaded and pass m_7966_ for this player, the same gate the other
        // packets use.
        if (!level.m_46749_(packet.pos) || !level.m_7966_(player, packet.pos)) return;
        if (level.m_7702_(packet.pos) instanceof TrafficLightControllerBlockEntity controller) {
            // At most the first four schedules pass; if six are sent, only indices 0 to 3 reach
            // configure, while lights and groups go through unchanged.
            controller.configure(packet.schedules.subList(0, Math.min(4, packet.schedules.size())), packet.lights, packet.groups);
        }
    }
}
