package com.brarofen.trafficengine.item;

import com.brarofen.trafficengine.item.RoadPaintPlan.Cell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Marking strokes as flat polygons in world x/z, cut into per-cell quads of 12 floats (four
 * vertices of x, y, z, block-local, at the road top plus RoadMarkingMesh.LIFT).
 */
public final class RoadStrokeGeometry {
    /** Length of one dash in blocks; the gap after it is the brush's dash gap (2 or 4). */
    static final double DASH = 2;
    private static final float TOP = 1 + RoadMarkingMesh.LIFT;

    private RoadStrokeGeometry() {
    }

    public record Point(double x, double z) {
    }

    /** Sideways shift of a line in blocks: 0 centre, 1 left (-0.25), 2 right (+0.25). */
    public static double positionOffset(int position) {
        return position == 1 ? -0.25 : position == 2 ? 0.25 : 0;
    }

    /** Width of one band of a line in blocks: thin solid 0.125; dashed, double (per band) and wide 0.25. */
    public static double lineWidth(int style) {
        return style == 0 ? 0.125 : 0.25;
    }

    /**
     * Straight line from the centre of first to the centre of end, reaching both cells' far
     * edges, width lanes one block apart, shifted sideways by the position.
     */
    public static Map<Cell, float[]> between(Cell first, Cell end, int width, int style, int dashGap, int position) {
        double dx = end.x() - first.x();
        double dz = end.z() - first.z();
        double length = Math.hypot(dx, dz);
        if (length == 0) return Map.of();
        double ux = dx / length * 0.5;
        double uz = dz / length * 0.5;
        List<Point> line = List.of(new Point(first.x() + 0.5 - ux, first.z() + 0.5 - uz),
                new Point(end.x() + 0.5 + ux, end.z() + 0.5 + uz));
        return strokes(line, false, first.y(), RoadPaintPlan.normalizeWidth(width), style, dashGap, positionOffset(position));
    }

    /**
     * Draws the line style along a centre path (closed paths loop back to their first point):
     * one line per lane, lanes one block apart and shifted by shift; style 1 in dashes, style 2
     * as two bands 3/16 either side.
     */
    static Map<Cell, float[]> strokes(List<Point> path, boolean closed, int y, int width, int style, int dashGap, double shift) {
        List<Point> loop = new ArrayList<>(path);
        if (closed) loop.add(path.get(0));
        double[] along = new double[loop.size()];
        for (int i = 1; i < loop.size(); i++) along[i] = along[i - 1] + distance(loop.get(i - 1), loop.get(i));
        double total = along[along.length - 1];
        List<List<Point>> pieces = new ArrayList<>();
        if (style == 1) {
            for (double start = 0; start < total; start += DASH + dashGap)
                pieces.add(cut(loop, along, start, Math.min(total, start + DASH)));
        } else {
            pieces.add(loop);
        }
        double half = lineWidth(style) / 2;
        double[] bands = style == 2 ? new double[]{-3 / 16D, 3 / 16D} : new double[]{0};
        Map<Cell, List<Float>> mesh = new LinkedHashMap<>();
        int lanes = width / 2;
        for (List<Point> piece : pieces) {
            // Only an uncut closed path joins up at its first point.
            boolean ring = closed && style != 1;
            for (int lane = -lanes; lane <= lanes; lane++) {
                for (double band : bands) {
                    List<Point> left = offset(piece, ring, lane + shift + band - half);
                    List<Point> right = offset(piece, ring, lane + shift + band + half);
                    for (int i = 0; i + 1 < piece.size(); i++)
                        appendPolygon(mesh, y, List.of(left.get(i), left.get(i + 1), right.get(i + 1), right.get(i)), true, 4096);
                }
            }
        }
        return pack(mesh);
    }

    /** The part of a polyline between two distances along it. */
    private static List<Point> cut(List<Point> line, double[] along, double from, double to) {
        List<Point> piece = new ArrayList<>();
        piece.add(at(line, along, from));
        for (int i = 0; i < line.size(); i++)
            if (along[i] > from && along[i] < to) piece.add(line.get(i));
        piece.add(at(line, along, to));
        return piece;
    }

    private static Point at(List<Point> line, double[] along, double distance) {
        int i = 1;
        while (i < along.length - 1 && along[i] < distance) i++;
        double span = along[i] - along[i - 1];
        double t = span == 0 ? 0 : (distance - along[i - 1]) / span;
        Point a = line.get(i - 1);
        Point b = line.get(i);
        return new Point(a.x() + (b.x() - a.x()) * t, a.z() + (b.z() - a.z()) * t);
    }

    /**
     * Moves each point of a polyline sideways by the distance, to the right of its direction
     * (+x for a line running north), along the mean normal of its two segments.
     */
    private static List<Point> offset(List<Point> line, boolean ring, double distance) {
        int n = line.size();
        List<Point> out = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            Point before = line.get(i > 0 ? i - 1 : ring ? n - 2 : 0);
            Point after = line.get(i < n - 1 ? i + 1 : ring ? 1 : n - 1);
            double dx = after.x() - before.x();
            double dz = after.z() - before.z();
            double length = Math.hypot(dx, dz);
            if (length == 0) length = 1;
            Point p = line.get(i);
            out.add(new Point(p.x() - dz / length * distance, p.z() + dx / length * distance));
        }
        return out;
    }

    static double distance(Point a, Point b) {
        return Math.hypot(b.x() - a.x(), b.z() - a.z());
    }

    /**
     * Cuts a flat polygon (world x/z, convex) along block borders and adds each piece to its
     * cell at layer y as quads, snapped to 1/grid of a block, facing up (or down when faceUp is
     * false). A piece of n corners gives a fan of quads; a leftover triangle repeats its last
     * corner.
     */
    public static void appendPolygon(Map<Cell, List<Float>> mesh, int y, List<Point> polygon, boolean faceUp, int grid) {
        double[] b = bounds(polygon);
        for (int cx = (int) Math.floor(b[0]); cx < b[2]; cx++) {
            for (int cz = (int) Math.floor(b[1]); cz < b[3]; cz++) {
                List<Point> piece = clip(clip(clip(clip(polygon, 1, 0, cx + 1), -1, 0, -cx), 0, 1, cz + 1), 0, -1, -cz);
                List<Point> local = new ArrayList<>();
                for (Point p : piece) {
                    Point q = new Point(snap(p.x() - cx, grid), snap(p.z() - cz, grid));
                    if (local.isEmpty() || !q.equals(local.get(local.size() - 1))) local.add(q);
                }
                if (local.size() > 1 && local.get(0).equals(local.get(local.size() - 1))) local.remove(local.size() - 1);
                double area = area(local);
                // Slivers under a quarter pixel, as a tilted line end grazing the next cell leaves, are dropped.
                if (local.size() < 3 || Math.abs(area) < 1 / 512D) continue;
                // A positive shoelace sum in x/z winds the quad face down.
                if (faceUp == area > 0) Collections.reverse(local);
                List<Float> out = mesh.computeIfAbsent(new Cell(cx, y, cz), cell -> new ArrayList<>());
                for (int i = 1; i + 1 < local.size(); i += 2) {
                    for (Point p : List.of(local.get(0), local.get(i), local.get(i + 1), local.get(Math.min(i + 2, local.size() - 1)))) {
                        out.add((float) p.x());
                        out.add(TOP);
                        out.add((float) p.z());
                    }
                }
            }
        }
    }

    /** {minX, minZ, maxX, maxZ} of a polygon. */
    static double[] bounds(List<Point> polygon) {
        double[] b = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (Point p : polygon) {
            b[0] = Math.min(b[0], p.x());
            b[1] = Math.min(b[1], p.z());
            b[2] = Math.max(b[2], p.x());
            b[3] = Math.max(b[3], p.z());
        }
        return b;
    }

    private static double snap(double value, int grid) {
        return Math.max(0, Math.min(1, Math.round(value * grid) / (double) grid));
    }

    /** Twice the signed area of a polygon in x/z. */
    static double area(List<Point> polygon) {
        double sum = 0;
        for (int i = 0; i < polygon.size(); i++) {
            Point a = polygon.get(i);
            Point b = polygon.get((i + 1) % polygon.size());
            sum += a.x() * b.z() - b.x() * a.z();
        }
        return sum;
    }

    /** Keeps the part of a polygon where a*x + b*z <= c; points on an axis-aligned border land on it exactly. */
    static List<Point> clip(List<Point> polygon, double a, double b, double c) {
        List<Point> out = new ArrayList<>();
        for (int i = 0; i < polygon.size(); i++) {
            Point p = polygon.get(i);
            Point q = polygon.get((i + 1) % polygon.size());
            double fp = a * p.x() + b * p.z() - c;
            double fq = a * q.x() + b * q.z() - c;
            if (fp <= 0) out.add(p);
            if ((fp < 0 && fq > 0) || (fp > 0 && fq < 0)) {
                double t = fp / (fp - fq);
                double x = b == 0 ? c / a : p.x() + (q.x() - p.x()) * t;
                double z = a == 0 ? c / b : p.z() + (q.z() - p.z()) * t;
                out.add(new Point(x, z));
            }
        }
        return out;
    }

    public static Map<Cell, float[]> pack(Map<Cell, List<Float>> mesh) {
        Map<Cell, float[]> packed = new LinkedHashMap<>();
        mesh.forEach((cell, values) -> {
            float[] array = new float[values.size()];
            for (int i = 0; i < array.length; i++) array[i] = values.get(i);
            packed.put(cell, array);
        });
        return packed;
    }
}
