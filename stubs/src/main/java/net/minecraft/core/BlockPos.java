// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.core;

import java.util.Iterator;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public BlockPos(Vec3i v) { this(v.m_123341_(), v.m_123342_(), v.m_123343_()); }
    public static long m_121882_(int x, int y, int z) { return (x & 0x3FFFFFFL) << 38 | (z & 0x3FFFFFFL) << 12 | y & 0xFFFL; }
    public static int m_121983_(long l) { return (int) (l >> 38); }
    public static int m_122008_(long l) { return (int) (l << 52 >> 52); }
    public static int m_122015_(long l) { return (int) (l << 26 >> 38); }
    public static BlockPos m_122022_(long l) { return new BlockPos(m_121983_(l), m_122008_(l), m_122015_(l)); }
    public static BlockPos m_274561_(double x, double y, double z) { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public long m_121878_() { return m_121882_(m_123341_(), m_123342_(), m_123343_()); }
    public BlockPos m_7918_(int dx, int dy, int dz) { return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz); }
    public BlockPos m_121945_(Direction d) { return m_5484_(d, 1); }
    public BlockPos m_5484_(Direction d, int n) { return m_7918_(d.m_122429_() * n, d.m_122430_() * n, d.m_122431_() * n); }
    public BlockPos m_7494_() { return m_5484_(Direction.UP, 1); }
    public BlockPos m_6630_(int n) { return m_5484_(Direction.UP, n); }
    public BlockPos m_7495_() { return m_5484_(Direction.DOWN, 1); }
    public BlockPos m_6625_(int n) { return m_5484_(Direction.DOWN, n); }
    public BlockPos m_7949_() { return this; }

    /** Every position in the box, x fastest, then y, then z; one mutable cursor is reused. */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        int x0 = Math.min(a.m_123341_(), b.m_123341_()), y0 = Math.min(a.m_123342_(), b.m_123342_()), z0 = Math.min(a.m_123343_(), b.m_123343_());
        int w = Math.abs(a.m_123341_() - b.m_123341_()) + 1, h = Math.abs(a.m_123342_() - b.m_123342_()) + 1, n = w * h * (Math.abs(a.m_123343_() - b.m_123343_()) + 1);
        return () -> new Iterator<>() {
            final MutableBlockPos cursor = new MutableBlockPos();
            int i;
            public boolean hasNext() { return i < n; }
            public BlockPos next() { int r = i / w; cursor.m_122178_(x0 + i % w, y0 + r % h, z0 + r / h); i++; return cursor; }
        };
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }
        public MutableBlockPos m_122178_(int x, int y, int z) { set(x, y, z); return this; }
        @Override public BlockPos m_7918_(int dx, int dy, int dz) { return super.m_7918_(dx, dy, dz).m_7949_(); }
        @Override public BlockPos m_7949_() { return new BlockPos(this); }
    }
}
