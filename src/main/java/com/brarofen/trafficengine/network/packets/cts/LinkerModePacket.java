/*
 * Sends the chosen linker mode to the server as its integer index under "Data", decoded through
 * the mode's index lookup. handle writes it onto the linker in the main hand, or else the
 * off-hand, then flags the sender's inventory as changed.
 */
package com.brarofen.trafficengine.network.packets.cts;

import com.brarofen.trafficengine.item.TrafficLightLinkerItem;
import com.brarofen.trafficengine.network.NetworkPacketContext;
import com.brarofen.trafficengine.network.NetworkPacketData;
import com.brarofen.trafficengine.network.PacketStatus;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

public class LinkerModePacket extends NetworkPacketData {
    private static final String NBT_DATA = "Data";
    private TrafficLightLinkerItem.LinkerMode mode;

    public LinkerModePacket(PacketStatus status) {
        super(status);
    }

    public LinkerModePacket(TrafficLightLinkerItem.LinkerMode mode) {
        super(PacketStatus.OK);
        this.mode = mode;
    }

    @Override
    protected void write(CompoundTag nbt) {
        nbt.m_128405_(NBT_DATA, mode.getIndex());
    }

    @Override
    protected void read(CompoundTag nbt) {
        mode = TrafficLightLinkerItem.LinkerMode.getByIndex(nbt.m_128451_(NBT_DATA));
    }

    public static void handle(LinkerModePacket packet, NetworkPacketContext context) {
        ServerPlayer sender = (ServerPlayer) context.getPlayer();
        // Only one stack is updated. When both hands hold a linker, the main hand wins. With
        // neither, nothing is written, but the inventory is still flagged.
        if (sender.m_21205_().m_41720_() instanceof TrafficLightLinkerItem) {
            TrafficLightLinkerItem.setMode(sender.m_21205_(), packet.mode);
        } else if (sender.m_21206_().m_41720_() instanceof TrafficLightLinkerItem) {
            TrafficLightLinkerItem.setMode(sender.m_21206_(), packet.mode);
        }
        sender.m_150109_().m_6596_();
    }
}
