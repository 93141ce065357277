// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(1, -1, Axis.Y, 0, -1, 0), UP(0, -1, Axis.Y, 0, 1, 0), NORTH(3, 2, Axis.Z, 0, 0, -1),
    SOUTH(2, 0, Axis.Z, 0, 0, 1), WEST(5, 1, Axis.X, -1, 0, 0), EAST(4, 3, Axis.X, 1, 0, 0);

    private static final Direction[] BY_2D = { SOUTH, WEST, NORTH, EAST };
    private final int opposite, data2d, x, y, z;
    private final Axis axis;
    Direction(int opposite, int data2d, Axis axis, int x, int y, int z) { this.opposite = opposite; this.data2d = data2d; this.axis = axis; this.x = x; this.y = y; this.z = z; }

    public int m_122416_() { return data2d; }
    public Direction m_122424_() { return values()[opposite]; }
    public Direction m_122427_() { return rotate(1); }
    public Direction m_122428_() { return rotate(3); }
    private Direction rotate(int quarters) {
        if (axis == Axis.Y) throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        return m_122407_(data2d + quarters);
    }
    public int m_122429_() { return x; }
    public int m_122430_() { return y; }
    public int m_122431_() { return z; }
    public Axis m_122434_() { return axis; }
    public float m_122435_() { return (data2d & 3) * 90; }
    @Override public String m_7912_() { return name().toLowerCase(); }
    @Override public String toString() { return m_7912_(); }
    public static Direction m_122407_(int i) { return BY_2D[Math.abs(i % 4)]; }
    public static Direction m_122364_(double yRot) { return m_122407_((int) Math.floor(yRot / 90.0D + 0.5D) & 3); }
    /** The direction whose normal points most along (x, y, z); NORTH for a zero vector. */
    public static Direction m_122372_(float x, float y, float z) {
        Direction best = NORTH;
        float max = Float.MIN_VALUE;
        for (Direction d : values()) {
            float dot = x * d.x + y * d.y + z * d.z;
            if (dot > max) { max = dot; best = d; }
        }
        return best;
    }

    public enum Axis implements StringRepresentable {
        X, Y, Z;
        public boolean m_122479_() { return this != Y; }
        @Override public String m_7912_() { return name().toLowerCase(); }
        @Override public String toString() { return m_7912_(); }
    }

    /**
     * Only HORIZONTAL here; the game's Plane also has VERTICAL.
     */
    public enum Plane implements Iterable<Direction> {
        HORIZONTAL;
        @Override public Iterator<Direction> iterator() { return List.of(NORTH, EAST, SOUTH, WEST).iterator(); }
    }
}
