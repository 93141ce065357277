/*
 * Sends a selected pattern index to the server. handle stores it on the first hand, main then off,
 * holding a pattern catalogue. For a creative catalogue it also clears the custom image, the
 * reverse of CreativePatternCataloguePacket, which sets the index to -1 when it stores an image.
 */
package com.brarofen.trafficengine.network.packets.cts;

import com.brarofen.trafficengine.item.CreativePatternCatalogueItem;
import com.brarofen.trafficengine.item.PatternCatalogueItem;
import com.brarofen.trafficengine.network.NetworkPacketContext;
import com.brarofen.trafficengine.network.NetworkPacketData;
import com.brarofen.trafficengine.network.PacketStatus;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

public class PatternCatalogueIndexPacket extends NetworkPacketData {
    private static final String NBT_DATA = "Data";
    private int index;

    public PatternCatalogueIndexPacket(PacketStatus status) {
        super(status);
    }

    public PatternCatalogueIndexPacket(int index) {
        super(PacketStatus.OK);
        this.index = index;
    }

    @Override
    protected void write(CompoundTag nbt) {
        nbt.m_128405_(NBT_DATA, index);
    }

    @Override
    protected void read(CompoundTag nbt) {
        // An absent key reads as 0.
        index = nbt.m_128451_(NBT_DATA);
    }

    public static void handle(PatternCatalogueIndexPacket packet, NetworkPacketContext context) {
        ServerPlayer sender = (ServerPlayer) context.getPlayer();
        if (sender.m_21205_().m_41720_() instanceof PatternCatalogueItem) {
            PatternCatalogueItem.setSelectedIndex(sender.m_21205_(), packet.index);
            // This second test runs on the same stack already matched as a pattern catalogue, so
            // only a creative catalogue also loses its custom image.
            if (sender.m_21205_().m_41720_() instanceof CreativePatternCatalogueItem)
                CreativePatternCatalogueItem.clearCustomImage(sender.m_21205_());
        } else if (sender.m_21206_().m_41720_() instanceof PatternCatalogueItem) {
            PatternCatalogueItem.setSelectedIndex(sender.m_21206_(), packet.index);
            if (sender.m_21206_().m_41720_() instanceof CreativePatternCatalogueItem)
                CreativePatternCatalogueItem.clearCustomImage(sender.m_21206_());
        }
        // The inventory is flagged even when neither hand held a catalogue.
        sender.m_150109_().m_6596_();
    }
}
