// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.nbt;

/** A byte, short, int, long, float or double tag (the game has one class per type). */
public class NumericTag implements Tag {
    private static final String SUFFIX = " bsiLfd";
    private final byte type;
    private final Number value;
    NumericTag(int type, Number value) { this.type = (byte) type; this.value = value; }
    public Number m_8103_() { return value; }
    @Override public byte m_7060_() { return type; }
    @Override public Tag m_6426_() { return this; }
    @Override public boolean equals(Object o) { return o instanceof NumericTag n && n.type == type && n.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return value + (type == 3 ? "" : String.valueOf(SUFFIX.charAt(type))); }
}
