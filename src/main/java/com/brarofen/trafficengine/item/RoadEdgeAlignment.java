package com.brarofen.trafficengine.item;

import com.brarofen.trafficengine.item.RoadStrokeGeometry.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines a path up with the road's edges: a path point whose cell borders the edge of the road on
 * one side only moves toward that edge by the side position's offset, as a left or right line
 * sits in its cell.
 */
public final class RoadEdgeAlignment {
    private RoadEdgeAlignment() {
    }

    /** The road a path runs on: 1 for a matching road cell, -1 for an unloaded one, 0 otherwise. */
    @FunctionalInterface
    public interface Surface {
        int at(int x, int z);
    }

    /** Aligns each point across the path through the points; a null surface leaves them as they are. */
    static List<Point> align(List<Point> points, boolean closed, Surface surface) {
        if (surface == null) return points;
        int n = points.size();
        List<Point> out = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            Point before = points.get(i > 0 ? i - 1 : closed ? n - 1 : 0);
            Point after = points.get(i < n - 1 ? i + 1 : closed ? 0 : n - 1);
            double dx = after.x() - before.x();
            double dz = after.z() - before.z();
            double length = Math.hypot(dx, dz);
            Point p = points.get(i);
            if (length == 0) {
                out.add(p);
                continue;
            }
            // The unit normal to the right of the path direction.
            double nx = -dz / length;
            double nz = dx / length;
            int right = surface.at((int) Math.floor(p.x() + nx), (int) Math.floor(p.z() + nz));
            int left = surface.at((int) Math.floor(p.x() - nx), (int) Math.floor(p.z() - nz));
            double shift = right == 0 && left == 1 ? RoadStrokeGeometry.positionOffset(2)
                    : left == 0 && right == 1 ? RoadStrokeGeometry.positionOffset(1) : 0;
            out.add(new Point(p.x() + nx * shift, p.z() + nz * shift));
        }
        return out;
    }
}
