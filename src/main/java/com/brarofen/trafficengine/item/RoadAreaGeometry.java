package com.brarofen.trafficengine.item;

import com.brarofen.trafficengine.item.RoadPaintPlan.Cell;
import com.brarofen.trafficengine.item.RoadStrokeGeometry.Point;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Painted areas on one level. Shape 0 is the box spanned by 2 corner cells, shape 1 the triangle
 * and shape 2 the convex quadrilateral through the centres of 3 or 4 corner cells. Style 1 draws
 * the outline, style 2 the outline with diagonal hatching, style 3 fills every cell inside.
 */
public final class RoadAreaGeometry {
    private static final Result EMPTY = new Result(Map.of(), List.of());
    /** Distance between hatch stripes, across them, in blocks. */
    private static final double HATCH_SPACING = 1;

    private RoadAreaGeometry() {
    }

    /** Per-cell stroke quads, and the cells to paint in order. */
    public record Result(Map<Cell, float[]> geometry, List<Cell> coverage) {
        public boolean isEmpty() {
            return coverage.isEmpty();
        }
    }

    public static int cornerCount(int shape) {
        return Math.max(0, Math.min(2, shape)) + 2;
    }

    /**
     * Empty when the corners do not make a shape: wrong count, different heights, corners in a
     * line or repeated, or four corners that are not the corners of a convex quadrilateral.
     */
    public static Result between(List<Cell> corners, int shape, int style) {
        if (corners.size() != cornerCount(shape)) return EMPTY;
        int y = corners.get(0).y();
        for (Cell corner : corners) if (corner.y() != y) return EMPTY;
        List<Point> polygon = shape <= 0 ? box(corners.get(0), corners.get(1)) : convex(corners);
        if (polygon == null) return EMPTY;
        Map<Cell, List<Float>> mesh = new LinkedHashMap<>();
        if (style >= 3) {
            List<Cell> inside = new ArrayList<>();
            double[] bounds = RoadStrokeGeometry.bounds(polygon);
            for (int x = (int) Math.floor(bounds[0]); x < bounds[2]; x++) {
                for (int z = (int) Math.floor(bounds[1]); z < bounds[3]; z++) {
                    if (!contains(polygon, new Point(x + 0.5, z + 0.5))) continue;
                    inside.add(new Cell(x, y, z));
                    RoadStrokeGeometry.appendPolygon(mesh, y, List.of(new Point(x, z), new Point(x + 1, z),
                            new Point(x + 1, z + 1), new Point(x, z + 1)), true, 4096);
                }
            }
            return new Result(RoadStrokeGeometry.pack(mesh), inside);
        }
        double width = RoadStrokeGeometry.lineWidth(3);
        List<Point> inner = inset(polygon, width);
        if (inner == null) {
            // Too narrow for an outline: the whole shape is marked.
            RoadStrokeGeometry.appendPolygon(mesh, y, polygon, true, 4096);
        } else {
            int n = polygon.size();
            for (int i = 0; i < n; i++)
                RoadStrokeGeometry.appendPolygon(mesh, y, List.of(polygon.get(i), polygon.get((i + 1) % n),
                        inner.get((i + 1) % n), inner.get(i)), true, 4096);
            if (style == 2) hatch(mesh, y, inner, width);
        }
        Map<Cell, float[]> geometry = RoadStrokeGeometry.pack(mesh);
        return new Result(geometry, List.copyOf(geometry.keySet()));
    }

    /** Stripes of the given width running from north-east to south-west, cut to the polygon. */
    private static void hatch(Map<Cell, List<Float>> mesh, int y, List<Point> polygon, double width) {
        double root = Math.sqrt(0.5);
        double low = Double.MAX_VALUE, high = -Double.MAX_VALUE;
        for (Point p : polygon) {
            low = Math.min(low, (p.x() + p.z()) * root);
            high = Math.max(high, (p.x() + p.z()) * root);
        }
        for (double t = Math.floor(low / HATCH_SPACING) * HATCH_SPACING + HATCH_SPACING / 2; t < high; t += HATCH_SPACING) {
            List<Point> stripe = RoadStrokeGeometry.clip(RoadStrokeGeometry.clip(polygon, root, root, t + width / 2), -root, -root, -(t - width / 2));
            if (stripe.size() >= 3) RoadStrokeGeometry.appendPolygon(mesh, y, stripe, true, 4096);
        }
    }

    /** The box covering both corner cells and every cell between them. */
    private static List<Point> box(Cell a, Cell b) {
        int x0 = Math.min(a.x(), b.x()), z0 = Math.min(a.z(), b.z());
        int x1 = Math.max(a.x(), b.x()) + 1, z1 = Math.max(a.z(), b.z()) + 1;
        return List.of(new Point(x0, z0), new Point(x1, z0), new Point(x1, z1), new Point(x0, z1));
    }

    /** The corner cells' centres in order around their mean; null unless they make a convex shape. */
    private static List<Point> convex(List<Cell> corners) {
        double cx = 0, cz = 0;
        List<Point> points = new ArrayList<>();
        for (Cell c : corners) {
            points.add(new Point(c.x() + 0.5, c.z() + 0.5));
            cx += (c.x() + 0.5) / corners.size();
            cz += (c.z() + 0.5) / corners.size();
        }
        double mx = cx, mz = cz;
        points.sort(Comparator.comparingDouble(p -> Math.atan2(p.z() - mz, p.x() - mx)));
        int n = points.size();
        for (int i = 0; i < n; i++) {
            if (cross(points.get(i), points.get((i + 1) % n), points.get((i + 2) % n)) < 1e-9) return null;
        }
        return points;
    }

    /** (b - a) × (c - b). */
    private static double cross(Point a, Point b, Point c) {
        return (b.x() - a.x()) * (c.z() - b.z()) - (b.z() - a.z()) * (c.x() - b.x());
    }

    /** Inside or on the border of a convex polygon. */
    private static boolean contains(List<Point> polygon, Point p) {
        double sign = Math.signum(RoadStrokeGeometry.area(polygon));
        for (int i = 0; i < polygon.size(); i++) {
            Point a = polygon.get(i), b = polygon.get((i + 1) % polygon.size());
            if (sign * cross(a, b, p) < -1e-9) return false;
        }
        return true;
    }

    /**
     * The convex polygon moved inward by the distance on every side; null when it would fold
     * over itself.
     */
    private static List<Point> inset(List<Point> polygon, double distance) {
        int n = polygon.size();
        double sign = Math.signum(RoadStrokeGeometry.area(polygon));
        double[][] lines = new double[n][3];
        for (int i = 0; i < n; i++) {
            Point a = polygon.get(i), b = polygon.get((i + 1) % n);
            double length = RoadStrokeGeometry.distance(a, b);
            // Inward unit normal and the moved line's offset: nx*x + nz*z = c.
            double nx = -(b.z() - a.z()) / length * sign, nz = (b.x() - a.x()) / length * sign;
            lines[i] = new double[]{nx, nz, nx * a.x() + nz * a.z() + distance};
        }
        List<Point> inner = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            double[] p = lines[(i + n - 1) % n], q = lines[i];
            double det = p[0] * q[1] - p[1] * q[0];
            if (Math.abs(det) < 1e-9) return null;
            inner.add(new Point((p[2] * q[1] - p[1] * q[2]) / det, (p[0] * q[2] - p[2] * q[0]) / det));
        }
        for (int i = 0; i < n; i++) {
            Point a = polygon.get(i), b = polygon.get((i + 1) % n), c = inner.get(i), d = inner.get((i + 1) % n);
            if ((b.x() - a.x()) * (d.x() - c.x()) + (b.z() - a.z()) * (d.z() - c.z()) <= 0) return null;
        }
        return inner;
    }
}
