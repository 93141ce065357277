// Host stand-in (Netty, as the game ships it): plain replacement written from the mod's callers.
package io.netty.buffer;

public final class Unpooled {
    public static ByteBuf buffer() { return new ByteBuf(new byte[0]); }
    public static ByteBuf wrappedBuffer(byte[] bytes) { return new ByteBuf(bytes); }
}
