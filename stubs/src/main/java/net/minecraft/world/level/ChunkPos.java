// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level;

public class ChunkPos {
    public final int f_45578_, f_45579_;

    public ChunkPos(int x, int z) { this.f_45578_ = x; this.f_45579_ = z; }
    @Override public String toString() { return "[" + f_45578_ + ", " + f_45579_ + "]"; }
}
