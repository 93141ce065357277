// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.phys;


public class Vec3 {
    public final double f_82479_, f_82480_, f_82481_;
    public Vec3(double x, double y, double z) { f_82479_ = x; f_82480_ = y; f_82481_ = z; }
    /**
     * Matches with ==, unlike Minecraft's Double.compare, so 0.0 equals -0.0.
     */
    @Override public boolean equals(Object o) { return this == o || o instanceof Vec3 v && v.f_82479_ == f_82479_ && v.f_82480_ == f_82480_ && v.f_82481_ == f_82481_; }
    @Override public int hashCode() { return java.util.Objects.hash(f_82479_, f_82480_, f_82481_); }
    @Override public String toString() { return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")"; }
}
