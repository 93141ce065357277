// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.nbt;

/** Types: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound, 11 int[], 12 long[]. */
public interface Tag {
    byte m_7060_();
    Tag m_6426_();
    default String m_7916_() { return toString(); }
}
