// Host stand-in (Netty, as the game ships it): plain replacement written from the mod's callers.
package io.netty.buffer;

import java.util.Arrays;

public final class Unpooled {
    private Unpooled() {}
    public static ByteBuf buffer() { return new Heap(new byte[64], 0); }
    public static ByteBuf wrappedBuffer(byte[] bytes) { return new Heap(bytes, bytes.length); }

    private static final class Heap extends ByteBuf {
        private byte[] data;
        private int writerIndex, readerIndex;
        Heap(byte[] data, int writerIndex) { this.data = data; this.writerIndex = writerIndex; }
        @Override public ByteBuf writeByte(int b) {
            if (writerIndex == data.length) data = Arrays.copyOf(data, Math.max(16, data.length * 2));
            data[writerIndex++] = (byte) b;
            return this;
        }
        @Override public byte readByte() {
            if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(1) exceeds writerIndex(" + writerIndex + ")");
            return data[readerIndex++];
        }
        @Override public int readableBytes() { return writerIndex - readerIndex; }
    }
}
