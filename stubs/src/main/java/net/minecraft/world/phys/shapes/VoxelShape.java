// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

/** A shape as a plain list of boxes in block-local coordinates. */
public class VoxelShape {
    final List<AABB> boxes;
    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }
    public List<AABB> m_83299_() { return boxes; }
    /** Drops empty boxes and boxes inside another box. */
    public VoxelShape m_83296_() {
        List<AABB> out = new ArrayList<>();
        for (AABB b : boxes) {
            if (b.m_82362_() <= 0 || b.m_82376_() <= 0 || b.m_82385_() <= 0 || out.stream().anyMatch(o -> o.m_82367_(b).equals(o))) continue;
            out.removeIf(o -> b.m_82367_(o).equals(b));
            out.add(b);
        }
        return new VoxelShape(out);
    }
    @Override public boolean equals(Object o) { return o instanceof VoxelShape s && s.boxes.equals(boxes); }
    @Override public int hashCode() { return boxes.hashCode(); }
    @Override public String toString() { return "VoxelShape" + boxes; }
}
