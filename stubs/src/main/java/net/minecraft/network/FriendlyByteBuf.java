// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.item.ItemStack;

/** The game's buffer over a netty one: every byte goes to and comes from the source (held, not extended, here). */
public class FriendlyByteBuf {
    private final ByteBuf source;
    public FriendlyByteBuf(ByteBuf source) { this.source = source; }
    public FriendlyByteBuf writeByte(int b) { source.writeByte(b); return this; }
    public byte readByte() { return source.readByte(); }
    public int readableBytes() { return source.readableBytes(); }
    public FriendlyByteBuf writeBoolean(boolean b) { source.writeBoolean(b); return this; }
    public boolean readBoolean() { return source.readBoolean(); }
    public FriendlyByteBuf writeBytes(byte[] b) { source.writeBytes(b); return this; }
    public FriendlyByteBuf readBytes(byte[] b) { source.readBytes(b); return this; }

    public FriendlyByteBuf m_130130_(int v) {
        for (; (v & -128) != 0; v >>>= 7) writeByte(v & 127 | 128);
        writeByte(v);
        return this;
    }
    public int m_130242_() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = readByte();
            v |= (b & 127) << shift;
            if ((b & 128) == 0) return v;
        }
    }
    /**
     * No length limit is checked here, whereas the game rejects strings longer than 32767
     * characters when it writes or reads them.
     */
    public FriendlyByteBuf m_130070_(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(b.length).writeBytes(b);
        return this;
    }
    public String m_130277_() {
        byte[] b = new byte[m_130242_()];
        readBytes(b);
        return new String(b, StandardCharsets.UTF_8);
    }
    public FriendlyByteBuf m_130068_(Enum<?> e) { return m_130130_(e.ordinal()); }
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }
    /**
     * This writes a flag and the tag's text, whereas the game writes binary NBT and uses a zero
     * byte for null.
     */
    public FriendlyByteBuf m_130079_(@Nullable CompoundTag tag) {
        writeBoolean(tag != null);
        return tag == null ? this : m_130070_(tag.toString());
    }
    @Nullable public CompoundTag m_130260_() { return readBoolean() ? TagParser.m_129359_(m_130277_()) : null; }
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        writeBoolean(!stack.m_41619_());
        if (stack.m_41619_()) return this;
        m_130130_(BuiltInRegistries.f_257033_.m_7447_(stack.m_41720_())).writeByte(stack.m_41613_());
        return m_130079_(stack.m_41783_());
    }
    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(BuiltInRegistries.f_257033_.m_7942_(m_130242_()), readByte());
        stack.m_41751_(m_130260_());
        return stack;
    }
}
