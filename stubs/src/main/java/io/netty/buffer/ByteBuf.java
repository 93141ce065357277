// Host stand-in (Netty, as the game ships it): plain replacement written from the mod's callers.
package io.netty.buffer;

public class ByteBuf {
    private byte[] data;
    private int writerIndex, readerIndex;
    ByteBuf(byte[] data) { this.data = data; writerIndex = data.length; }
    protected ByteBuf() { this(new byte[0]); }
    public ByteBuf writeByte(int b) {
        if (writerIndex == data.length) data = java.util.Arrays.copyOf(data, data.length * 2 + 16);
        data[writerIndex++] = (byte) b;
        return this;
    }
    public byte readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(1) exceeds writerIndex(" + writerIndex + ")");
        return data[readerIndex++];
    }
    public int readableBytes() { return writerIndex - readerIndex; }
    public ByteBuf writeBoolean(boolean b) { return writeByte(b ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public ByteBuf writeBytes(byte[] b) { for (byte x : b) writeByte(x); return this; }
    public ByteBuf readBytes(byte[] dst) { for (int i = 0; i < dst.length; i++) dst[i] = readByte(); return this; }
}
