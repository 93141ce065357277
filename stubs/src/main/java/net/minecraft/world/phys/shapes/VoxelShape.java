// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
    final List<AABB> boxes;
    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }
    public List<AABB> m_83299_() { return boxes; }
    /** Drops empty boxes and boxes inside another box. */
    public VoxelShape m_83296_() {
        List<AABB> out = new ArrayList<>();
        for (AABB b : boxes) {
            if (b.f_82288_ >= b.f_82291_ || b.f_82289_ >= b.f_82292_ || b.f_82290_ >= b.f_82293_ || out.stream().anyMatch(o -> o.m_82367_(b).equals(o))) continue;
            out.removeIf(o -> b.m_82367_(o).equals(b));
            out.add(b);
        }
        return new VoxelShape(out);
    }
    /**
     * Compares box lists, where Minecraft's VoxelShape keeps Object identity.
     */
    @Override public boolean equals(Object o) { return o instanceof VoxelShape s && s.boxes.equals(boxes); }
    @Override public int hashCode() { return boxes.hashCode(); }
    @Override public String toString() { return "VoxelShape" + boxes; }
}
