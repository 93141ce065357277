// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.nbt;

import java.util.Arrays;

/** An int[] (type 11) or long[] (type 12) tag (the game has one class per type). */
public class ArrayTag implements Tag {
    final Object data;
    ArrayTag(Object data) { this.data = data; }
    @Override public byte m_7060_() { return (byte) (data instanceof int[] ? 11 : 12); }
    @Override public Tag m_6426_() { return new ArrayTag(data instanceof int[] a ? a.clone() : ((long[]) data).clone()); }
    @Override public boolean equals(Object o) { return o instanceof ArrayTag t && Arrays.deepEquals(new Object[] { data }, new Object[] { t.data }); }
    @Override public int hashCode() { return Arrays.deepHashCode(new Object[] { data }); }
    @Override public String toString() {
        String s = data instanceof int[] a ? Arrays.toString(a) : Arrays.toString((long[]) data).replace(",", "L,").replace("]", "L]").replace("[L]", "[]");
        return (data instanceof int[] ? "[I;" : "[L;") + s.substring(1).replace(" ", "");
    }
}
