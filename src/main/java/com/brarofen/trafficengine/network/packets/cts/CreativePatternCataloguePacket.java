/*
 * Carries a creative pattern catalogue choice to the server: an optional custom sign texture
 * reference and an optional tab name. write stores only the non-null fields and read restores only
 * the keys present, so an omitted field arrives as null. handle finds a catalogue in the sender's
 * hands, rewrites that stack's image, index and tab, then flags the inventory as changed.
 */
package com.brarofen.trafficengine.network.packets.cts;

import com.brarofen.trafficengine.data.NamedTrafficSignTextureReference;
import com.brarofen.trafficengine.item.CreativePatternCatalogueItem;
import com.brarofen.trafficengine.network.NetworkPacketContext;
import com.brarofen.trafficengine.network.NetworkPacketData;
import com.brarofen.trafficengine.network.PacketStatus;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class CreativePatternCataloguePacket extends NetworkPacketData {
    private static final String NBT_DATA = "Data";
    private static final String NBT_TAB = "Tab";
    private NamedTrafficSignTextureReference data;
    private String tab;

    /**
     * Status-only constructor; data and tab stay null until read fills them.
     */
    public CreativePatternCataloguePacket(PacketStatus status) {
        super(status);
    }

    public CreativePatternCataloguePacket(NamedTrafficSignTextureReference data, String tab) {
        super(PacketStatus.OK);
        this.data = data;
        this.tab = tab;
    }

    @Override
    protected void write(CompoundTag nbt) {
        if (data != null)
            nbt.m_128365_(NBT_DATA, data.toNbt());
        if (tab != null)
            nbt.m_128359_(NBT_TAB, tab);
    }

    @Override
    protected void read(CompoundTag nbt) {
        if (nbt.m_128441_(NBT_DATA))
            data = NamedTrafficSignTextureReference.fromNbt(nbt.m_128469_(NBT_DATA));
        if (nbt.m_128441_(NBT_TAB))
            tab = nbt.m_128461_(NBT_TAB);
    }

    public static void handle(CreativePatternCataloguePacket packet, NetworkPacketContext context) {
        ServerPlayer sender = (ServerPlayer) context.getPlayer();
        // The main hand is preferred; otherwise the off-hand stack is taken, and the check below
        // drops the packet when neither hand holds a catalogue.
        ItemStack stack = sender.m_21205_().m_41720_() instanceof CreativePatternCatalogueItem
                ? sender.m_21205_()
                : sender.m_21206_();
        if (!(stack.m_41720_() instanceof CreativePatternCatalogueItem))
            return;
        // A stored custom image replaces the indexed pick, so the index becomes -1; a null data
        // instead clears any custom image and leaves the index alone.
        if (packet.data != null) {
            CreativePatternCatalogueItem.setCustomImage(stack, packet.data);
            CreativePatternCatalogueItem.setSelectedIndex(stack, -1);
        } else {
            CreativePatternCatalogueItem.clearCustomImage(stack);
        }
        // A null tab keeps the stack's current tab.
        if (packet.tab != null)
            CreativePatternCatalogueItem.setSelectedTab(stack, packet.tab);
        sender.m_150109_().m_6596_();
    }
}
