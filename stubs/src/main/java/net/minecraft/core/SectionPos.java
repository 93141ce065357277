// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.core;

public class SectionPos {
    public static long m_123209_(int x, int y, int z) { return ((long) x & 0x3FFFFFL) << 42 | (long) y & 0xFFFFFL | ((long) z & 0x3FFFFFL) << 20; }
}
