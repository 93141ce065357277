package com.brarofen.trafficengine.item;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Brush settings and the cells of a straight batch. */
public final class RoadPaintPlan {
    /** Longest straight batch, in blocks along its longer axis (the same reach as corners). */
    static final int MAX_LENGTH = 256;

    private RoadPaintPlan() {
    }

    /** A block position in a paint plan. */
    public record Cell(int x, int y, int z) {
    }

    /** Lane counts are odd, 1 to 7; an even count drops to the next odd one. */
    public static int normalizeWidth(int width) {
        int clamped = Math.max(1, Math.min(7, width));
        return clamped % 2 == 0 ? clamped - 1 : clamped;
    }

    /**
     * Line position 0 centre, 1 left, 2 right. It is kept for single cells and for straight
     * batches one lane wide; anything else is centred.
     */
    public static int normalizePosition(boolean batch, int width, int pathShape, int position) {
        if (batch && (RoadCurveGeometry.normalize(pathShape) != 0 || normalizeWidth(width) != 1)) return 0;
        return Math.max(0, Math.min(2, position));
    }

    /**
     * Cells of a straight route from first to last, width lanes wide: one cell per step along the
     * longer axis, lanes side by side on the shorter one, heights interpolated between the ends.
     * Empty when the route is longer than MAX_LENGTH.
     */
    public static List<Cell> between(Cell first, Cell last, int width) {
        int dx = last.x() - first.x();
        int dz = last.z() - first.z();
        int steps = Math.max(Math.abs(dx), Math.abs(dz));
        if (steps > MAX_LENGTH) return List.of();
        // A tie such as dx=3, dz=3 counts as running along z, so lanes spread along x.
        boolean alongX = Math.abs(dx) > Math.abs(dz);
        int half = normalizeWidth(width) / 2;
        Set<Cell> cells = new LinkedHashSet<>();
        for (int i = 0; i <= steps; i++) {
            double t = steps == 0 ? 0 : (double) i / steps;
            int x = (int) Math.round(first.x() + dx * t);
            int y = (int) Math.round(first.y() + (last.y() - first.y()) * t);
            int z = (int) Math.round(first.z() + dz * t);
            for (int lane = -half; lane <= half; lane++)
                cells.add(alongX ? new Cell(x, y, z + lane) : new Cell(x + lane, y, z));
        }
        return new ArrayList<>(cells);
    }
}
