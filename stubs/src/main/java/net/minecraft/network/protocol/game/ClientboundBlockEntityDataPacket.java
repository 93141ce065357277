// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.network.protocol.game;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

/** A block entity's update tag (a copy, null when empty) on its way from the server level to the clients. */
public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    @Nullable private final CompoundTag tag;
    private ClientboundBlockEntityDataPacket(CompoundTag tag) { this.tag = tag.m_128456_() ? null : tag.m_6426_(); }
    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity be) { return new ClientboundBlockEntityDataPacket(be.m_5995_()); }
    @Nullable public CompoundTag m_131711_() { return tag; }
}
