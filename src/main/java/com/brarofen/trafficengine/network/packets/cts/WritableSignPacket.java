/*
 * Carries a writable traffic sign's text lines from client to server. The line count is set by
 * WritableTrafficSignBlockEntity.MAX_LINES on both ends: the constructor fits the given array to
 * it, and write and read use keys "text0", "text1" and so on. handle passes the lines to setTexts
 * on a loaded, editable sign.
 */
package com.brarofen.trafficengine.network.packets.cts;

import com.brarofen.trafficengine.block.entity.WritableTrafficSignBlockEntity;
import com.brarofen.trafficengine.network.NetworkPacketContext;
import com.brarofen.trafficengine.network.NetworkPacketData;
import com.brarofen.trafficengine.network.PacketStatus;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** The lines of a writable sign as edited on the client; the server puts them on the sign. */
public class WritableSignPacket extends NetworkPacketData {
    private BlockPos pos;
    /**
     * Final and pre-sized, so both the constructor and read fill it in place.
     */
    private final String[] lines = new String[WritableTrafficSignBlockEntity.MAX_LINES];

    public WritableSignPacket(PacketStatus status) {
        super(status);
    }

    public WritableSignPacket(BlockPos pos, String[] lines) {
        super(PacketStatus.OK);
        this.pos = pos;
        // Shorter input is padded with "", longer input is cut at MAX_LINES, and null entries
        // become "".
        for (int i = 0; i < this.lines.length; i++) this.lines[i] = i < lines.length && lines[i] != null ? lines[i] : "";
    }

    @Override
    protected void write(CompoundTag tag) {
        tag.m_128356_("pos", pos.m_121878_());
        for (int i = 0; i < lines.length; i++) tag.m_128359_("text" + i, lines[i]);
    }

    @Override
    protected void read(CompoundTag tag) {
        pos = BlockPos.m_122022_(tag.m_128454_("pos"));
        for (int i = 0; i < lines.length; i++) lines[i] = tag.m_128461_("text" + i);
    }

    public static void handle(WritableSignPacket packet, NetworkPacketContext context) {
        if (!(context.getPlayer() instanceof ServerPlayer player)) return;
        ServerLevel level = player.m_284548_();
        // Only a loaded sign the sender may edit is changed.
        if (!level.m_46749_(packet.pos) || !level.m_7966_(player, packet.pos)) return;
        // Any other block entity at pos is left alone.
        if (level.m_7702_(packet.pos) instanceof WritableTrafficSignBlockEntity sign) sign.setTexts(packet.lines);
    }
}
