package com.brarofen.trafficengine.network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

/** A packet whose data travels as one CompoundTag. */
public abstract class NetworkPacketData {
    private PacketStatus status;

    protected NetworkPacketData(PacketStatus status) {
        this.status = status;
    }

    protected abstract void write(CompoundTag tag);

    protected abstract void read(CompoundTag tag);

    public PacketStatus getStatus() {
        return status;
    }

    public void encode(FriendlyByteBuf buf) {
        CompoundTag tag = new CompoundTag();
        write(tag);
        buf.m_130079_(tag);
    }

    /** Reads the data; a missing or unreadable tag marks the packet ERROR. */
    public void decode(FriendlyByteBuf buf) {
        try {
            CompoundTag tag = buf.m_130260_();
            if (tag == null) status = PacketStatus.ERROR;
            else read(tag);
        } catch (RuntimeException e) {
            status = PacketStatus.ERROR;
        }
    }
}
