package com.brarofen.trafficengine.item;

import com.brarofen.trafficengine.item.RoadPaintPlan.Cell;

import java.util.function.IntPredicate;

/** Finds the road surface height of a cell on a batch route that may climb or fall. */
public final class RoadPaintSurface {
    /** How far above and below the expected height a surface is looked for. */
    private static final int SEARCH = 2;

    private RoadPaintSurface() {
    }

    /**
     * The height expected at the cell's spot between first and last (its projection on the
     * route, heights interpolated) is tried first, then heights further away, nearer ones
     * first. Null when none within SEARCH passes the test.
     */
    public static Integer height(Cell cell, Cell first, Cell last, IntPredicate isSurface) {
        double dx = last.x() - first.x();
        double dz = last.z() - first.z();
        double lengthSquared = dx * dx + dz * dz;
        double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((cell.x() - first.x()) * dx + (cell.z() - first.z()) * dz) / lengthSquared));
        double expected = first.y() + (last.y() - first.y()) * t;
        int base = (int) Math.round(expected);
        int toward = expected >= base ? 1 : -1;
        for (int step = 0; step <= SEARCH; step++) {
            if (isSurface.test(base + step * toward)) return base + step * toward;
            if (step > 0 && isSurface.test(base - step * toward)) return base - step * toward;
        }
        return null;
    }
}
