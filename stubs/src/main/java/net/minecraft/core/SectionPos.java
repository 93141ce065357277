// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.core;

public class SectionPos {
    public static long m_123209_(int x, int y, int z) { return (x & 0x3FFFFFL) << 42 | y & 0xFFFFFL | (z & 0x3FFFFFL) << 20; }
}
