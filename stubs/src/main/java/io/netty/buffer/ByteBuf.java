// Host stand-in (Netty, as the game ships it): plain replacement written from the mod's callers.
package io.netty.buffer;

/** Bytes with separate read and write positions, big-endian. */
public abstract class ByteBuf {
    public abstract ByteBuf writeByte(int b);
    public abstract byte readByte();
    public abstract int readableBytes();
    public ByteBuf writeBoolean(boolean b) { return writeByte(b ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public ByteBuf writeInt(int v) { for (int s = 24; s >= 0; s -= 8) writeByte(v >> s); return this; }
    public int readInt() { int v = 0; for (int k = 0; k < 4; k++) v = v << 8 | readByte() & 0xFF; return v; }
    public ByteBuf writeLong(long v) { writeInt((int) (v >> 32)); return writeInt((int) v); }
    public long readLong() { return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL; }
    public ByteBuf writeBytes(byte[] b) { for (byte x : b) writeByte(x); return this; }
    public ByteBuf readBytes(byte[] dst) { for (int i = 0; i < dst.length; i++) dst[i] = readByte(); return this; }
}
