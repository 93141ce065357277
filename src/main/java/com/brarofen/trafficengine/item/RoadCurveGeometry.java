package com.brarofen.trafficengine.item;

import com.brarofen.trafficengine.item.RoadPaintPlan.Cell;
import com.brarofen.trafficengine.item.RoadStrokeGeometry.Point;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Batch paths through clicked cells: shape 1 is the circular arc through 3 points, shape 2 the
 * roundabout, the ellipse with axes along x and z through 4 points.
 */
public final class RoadCurveGeometry {
    /** Samples per block of path length. */
    private static final int SAMPLES = 4;
    /** Longest path in blocks. */
    private static final double MAX_LENGTH = 2048;

    private RoadCurveGeometry() {
    }

    /** A fitted centre path, in world x/z, at the height of the first point. */
    public record Prepared(List<Point> path, boolean closed, int y) {
    }

    /** Path shapes: 0 straight, 1 curve, 2 roundabout. */
    public static int normalize(int pathShape) {
        return Math.max(0, Math.min(2, pathShape));
    }

    /** Clicks a path shape takes: 2 for straight, 3 for a curve, 4 for a roundabout. */
    public static int pointCount(int pathShape) {
        return normalize(pathShape) + 2;
    }

    /**
     * Fits the path through the centres of the points, each first lined up with the road edges.
     * Null when no path fits: points in a line, no ellipse through them, or too long.
     */
    public static Prepared prepare(List<Cell> points, int pathShape, RoadEdgeAlignment.Surface edges) {
        boolean ring = normalize(pathShape) == 2;
        if (points.size() != pointCount(pathShape) || pathShape == 0) return null;
        List<Point> centres = new ArrayList<>();
        for (Cell cell : points) centres.add(new Point(cell.x() + 0.5, cell.z() + 0.5));
        centres = RoadEdgeAlignment.align(centres, ring, edges);
        List<Point> path = ring ? ellipse(centres) : arc(centres);
        return path == null ? null : new Prepared(path, ring, points.get(0).y());
    }

    /** Per-cell strokes along the path; empty when no path was fitted. */
    public static Map<Cell, float[]> between(Prepared prepared, int width, int style, int dashGap) {
        return prepared == null ? Map.of()
                : RoadStrokeGeometry.strokes(prepared.path(), prepared.closed(), prepared.y(), RoadPaintPlan.normalizeWidth(width), style, dashGap, 0);
    }

    /** Strokes of a sample path for the settings preview, shifted by the line position. */
    public static Map<Cell, float[]> preview(List<Cell> points, int shape, int widthBlocks, int style, int dashGap, int position) {
        Prepared prepared = prepare(points, shape, null);
        return prepared == null ? Map.of()
                : RoadStrokeGeometry.strokes(prepared.path(), prepared.closed(), prepared.y(), RoadPaintPlan.normalizeWidth(widthBlocks), style, dashGap, RoadStrokeGeometry.positionOffset(position));
    }

    /** The circular arc from the first point through the second to the third, reaching half a block past both ends. */
    private static List<Point> arc(List<Point> p) {
        Point a = p.get(0), b = p.get(1), c = p.get(2);
        double d = 2 * (a.x() * (b.z() - c.z()) + b.x() * (c.z() - a.z()) + c.x() * (a.z() - b.z()));
        if (Math.abs(d) < 1e-9) return null;
        double sa = a.x() * a.x() + a.z() * a.z(), sb = b.x() * b.x() + b.z() * b.z(), sc = c.x() * c.x() + c.z() * c.z();
        double cx = (sa * (b.z() - c.z()) + sb * (c.z() - a.z()) + sc * (a.z() - b.z())) / d;
        double cz = (sa * (c.x() - b.x()) + sb * (a.x() - c.x()) + sc * (b.x() - a.x())) / d;
        double radius = Math.hypot(a.x() - cx, a.z() - cz);
        double start = Math.atan2(a.z() - cz, a.x() - cx);
        double toEnd = turn(Math.atan2(c.z() - cz, c.x() - cx) - start);
        double toMiddle = turn(Math.atan2(b.z() - cz, b.x() - cx) - start);
        // The arc runs the way that passes the middle point.
        double sweep = toMiddle < toEnd ? toEnd : toEnd - 2 * Math.PI;
        if (radius * Math.abs(sweep) > MAX_LENGTH) return null;
        int steps = Math.max(8, (int) Math.ceil(radius * Math.abs(sweep) * SAMPLES));
        List<Point> path = new ArrayList<>();
        double sign = Math.signum(sweep);
        // Tangent extensions of half a block cover the end cells, as a straight line does.
        path.add(new Point(a.x() + sign * Math.sin(start) * 0.5, a.z() - sign * Math.cos(start) * 0.5));
        for (int i = 0; i <= steps; i++) {
            double angle = start + sweep * i / steps;
            path.add(new Point(cx + radius * Math.cos(angle), cz + radius * Math.sin(angle)));
        }
        double end = start + sweep;
        path.add(new Point(c.x() - sign * Math.sin(end) * 0.5, c.z() + sign * Math.cos(end) * 0.5));
        return path;
    }

    /** An angle in 0..2π. */
    private static double turn(double angle) {
        double t = angle % (2 * Math.PI);
        return t < 0 ? t + 2 * Math.PI : t;
    }

    /**
     * The ellipse with axes along x and z through all four points (A x² + C z² + D x + E z = 1
     * around their mean), starting at the first point and running toward the second.
     */
    private static List<Point> ellipse(List<Point> p) {
        double mx = 0, mz = 0;
        for (Point q : p) {
            mx += q.x() / 4;
            mz += q.z() / 4;
        }
        double[][] m = new double[4][5];
        for (int i = 0; i < 4; i++) {
            double x = p.get(i).x() - mx, z = p.get(i).z() - mz;
            m[i] = new double[]{x * x, z * z, x, z, 1};
        }
        double[] s = solve(m);
        if (s == null || s[0] <= 0 || s[1] <= 0) return null;
        double x0 = -s[2] / (2 * s[0]), z0 = -s[3] / (2 * s[1]);
        double k = 1 + s[0] * x0 * x0 + s[1] * z0 * z0;
        if (k <= 0) return null;
        double rx = Math.sqrt(k / s[0]), rz = Math.sqrt(k / s[1]);
        double length = 2 * Math.PI * Math.sqrt((rx * rx + rz * rz) / 2);
        if (rx < 0.5 || rz < 0.5 || length > MAX_LENGTH) return null;
        double start = Math.atan2((p.get(0).z() - mz - z0) / rz, (p.get(0).x() - mx - x0) / rx);
        double next = Math.atan2((p.get(1).z() - mz - z0) / rz, (p.get(1).x() - mx - x0) / rx);
        double direction = turn(next - start) < Math.PI ? 1 : -1;
        int steps = Math.max(16, (int) Math.ceil(length * SAMPLES));
        List<Point> path = new ArrayList<>();
        for (int i = 0; i < steps; i++) {
            double angle = start + direction * 2 * Math.PI * i / steps;
            path.add(new Point(mx + x0 + rx * Math.cos(angle), mz + z0 + rz * Math.sin(angle)));
        }
        return path;
    }

    /** Gaussian elimination of a 4×4 system with its right side in column 4; null when singular. */
    private static double[] solve(double[][] m) {
        for (int col = 0; col < 4; col++) {
            int pivot = col;
            for (int row = col + 1; row < 4; row++) if (Math.abs(m[row][col]) > Math.abs(m[pivot][col])) pivot = row;
            if (Math.abs(m[pivot][col]) < 1e-9) return null;
            double[] swap = m[col];
            m[col] = m[pivot];
            m[pivot] = swap;
            for (int row = 0; row < 4; row++) {
                if (row == col) continue;
                double f = m[row][col] / m[col][col];
                for (int i = col; i < 5; i++) m[row][i] -= f * m[col][i];
            }
        }
        return new double[]{m[0][4] / m[0][0], m[1][4] / m[1][1], m[2][4] / m[2][2], m[3][4] / m[3][3]};
    }
}
