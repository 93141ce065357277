// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.annotation.Nullable;

public class CompoundTag implements Tag {
    /**
     * The map keeps insertion order, so toString writes keys in the order they were put, whereas
     * the game's text form sorts the keys.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();
    @Override public byte m_7060_() { return 10; }

    @Nullable public Tag m_128365_(String key, Tag value) { return tags.put(key, java.util.Objects.requireNonNull(value)); }
    public void m_128344_(String k, byte v) { tags.put(k, new NumericTag(1, v)); }
    public void m_128405_(String k, int v) { tags.put(k, new NumericTag(3, v)); }
    public void m_128356_(String k, long v) { tags.put(k, new NumericTag(4, v)); }
    public void m_128350_(String k, float v) { tags.put(k, new NumericTag(5, v)); }
    public void m_128379_(String k, boolean v) { m_128344_(k, (byte) (v ? 1 : 0)); }
    public void m_128359_(String k, String v) { tags.put(k, StringTag.m_129297_(v)); }
    public void m_128385_(String k, int[] v) { tags.put(k, new ArrayTag(v)); }
    public void m_128388_(String k, long[] v) { tags.put(k, new ArrayTag(v)); }
    public void m_128362_(String k, UUID u) {
        long m = u.getMostSignificantBits(), l = u.getLeastSignificantBits();
        m_128385_(k, new int[] { (int) (m >> 32), (int) m, (int) (l >> 32), (int) l });
    }
    public boolean m_128403_(String k) { return m_128465_(k).length == 4; }
    public UUID m_128342_(String k) {
        int[] a = m_128465_(k);
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length + ".");
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    @Nullable public Tag m_128423_(String k) { return tags.get(k); }
    public boolean m_128441_(String k) { return tags.containsKey(k); }
    /** Whether the key holds the type; 99 stands for any number. */
    public boolean m_128425_(String k, int type) {
        int t = tags.containsKey(k) ? tags.get(k).m_7060_() : 0;
        return t == type || type == 99 && t >= 1 && t <= 6;
    }
    private Number num(String k) { return tags.get(k) instanceof NumericTag n ? n.m_8103_() : 0; }
    public byte m_128445_(String k) { return num(k).byteValue(); }
    public int m_128451_(String k) { return num(k).intValue(); }
    public long m_128454_(String k) { return num(k).longValue(); }
    public float m_128457_(String k) { return num(k).floatValue(); }
    public boolean m_128471_(String k) { return m_128445_(k) != 0; }
    public String m_128461_(String k) { return tags.get(k) instanceof StringTag s ? s.m_7916_() : ""; }
    public int[] m_128465_(String k) { return tags.get(k) instanceof ArrayTag a && a.data instanceof int[] v ? v : new int[0]; }
    public long[] m_128467_(String k) { return tags.get(k) instanceof ArrayTag a && a.data instanceof long[] v ? v : new long[0]; }
    public CompoundTag m_128469_(String k) { return tags.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
    /** The list under the key if its elements have the type (or it is empty), else a new empty list. */
    public ListTag m_128437_(String k, int type) { return tags.get(k) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == type) ? l : new ListTag(); }

    public void m_128473_(String k) { tags.remove(k); }
    public Set<String> m_128431_() { return tags.keySet(); }
    public boolean m_128456_() { return tags.isEmpty(); }
    /** Merges other into this: compounds deeply, anything else replaced by a copy. */
    public CompoundTag m_128391_(CompoundTag other) {
        other.tags.forEach((k, v) -> {
            if (v instanceof CompoundTag c && tags.get(k) instanceof CompoundTag mine) mine.m_128391_(c);
            else tags.put(k, v.m_6426_());
        });
        return this;
    }
    @Override public CompoundTag m_6426_() { return new CompoundTag().m_128391_(this); }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    @Override public String toString() {
        StringBuilder b = new StringBuilder("{");
        tags.forEach((k, v) -> b.append(b.length() > 1 ? "," : "").append(k.matches("[A-Za-z0-9._+-]+") ? k : StringTag.m_129297_(k).toString()).append(':').append(v));
        return b.append('}').toString();
    }
}
