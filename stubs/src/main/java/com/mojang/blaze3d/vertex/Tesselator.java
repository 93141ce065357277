// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package com.mojang.blaze3d.vertex;

public class Tesselator {
    private static final Tesselator f_85907_ = new Tesselator();
    private final BufferBuilder f_85908_ = new BufferBuilder(2097152);

    public static Tesselator m_85913_() { return f_85907_; }
    public BufferBuilder m_85915_() { return f_85908_; }
}
