/*
 * Builds the paint-line mesh for one road block from the sides it links to. connected treats each
 * finite neighbour entry as a connected side and pads the set to at least two sides. It then draws
 * a straight strip, a quarter arc, or a star of strips from a centre point. strip and curvedStrip
 * turn each path into one or two bands of quads in a shared cell map. RoadStrokeGeometry.pack
 * converts that map to floats, and only the entry for CELL is returned.
 */
package com.brarofen.trafficengine.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Direction;

public final class RoadAutoGeometry {
    /**
     * Origin cell whose packed floats connected returns; entries under any other key are dropped.
     */
    private static final RoadPaintPlan.Cell CELL = new RoadPaintPlan.Cell(0, 0, 0);

    private RoadAutoGeometry() {
    }

    /**
     * The position offset keeps its sign for NORTH and EAST and is negated for every other facing,
     * so a facing and the side opposite it give offsets of equal size and opposite sign.
     */
    public static double offset(Direction facing, int position) {
        return RoadStrokeGeometry.positionOffset(position) * (facing == Direction.NORTH || facing == Direction.EAST ? 1 : -1);
    }

    /**
     * neighbours is indexed by m_122416_; a finite entry is where the line meets that edge, and
     * any other value means no link. It is cloned so the padding below never writes into the
     * caller's array.
     */
    public static float[] connected(Direction facing, int style, int position, double[] neighbours) {
        double[] ports = neighbours.clone();
        List<Direction> connected = new ArrayList<>();
        for (Direction side : Direction.Plane.HORIZONTAL)
            if (Double.isFinite(ports[side.m_122416_()])) {
                connected.add(side);
            }
        // With no links the line runs along facing and the side from m_122424_, both ends at 0.5
        // plus offset. With one link its coordinate is copied to the side from m_122424_, so the
        // line carries straight on.
        if (connected.isEmpty()) {
            ports[facing.m_122416_()] = ports[facing.m_122424_().m_122416_()] = 0.5 + offset(facing, position);
            connected.add(facing);
            connected.add(facing.m_122424_());
        } else if (connected.size() == 1) {
            Direction side = connected.get(0);
            ports[side.m_122424_().m_122416_()] = ports[side.m_122416_()];
            connected.add(side.m_122424_());
        }

        Map<RoadPaintPlan.Cell, List<Float>> mesh = new LinkedHashMap<>();
        double width = RoadStrokeGeometry.lineWidth(style);
        // Style 2 draws two bands 3/16 to either side of the path; other styles draw one band on
        // the path.
        double[] bands = style == 2 ? new double[]{-3 / 16D, 3 / 16D} : new double[]{0};
        if (connected.size() == 2) {
            Direction a = connected.get(0), b = connected.get(1);
            var first = port(a, ports[a.m_122416_()]);
            var last = port(b, ports[b.m_122416_()]);
            if (a.m_122424_() == b) {
                if (style == 1) {
                    // Style 1 dashes a straight line: ends (0.5,0) and (0.5,1) give dashes at z
                    // 0–0.125, 0.375–0.625 and 0.875–1.
                    for (double[] run : new double[][]{{0, .125}, {.375, .625}, {.875, 1}})
                        strip(mesh, lerp(first, last, run[0]), lerp(first, last, run[1]), bands, width);
                } else
                    strip(mesh, first, last, bands, width);
            } else {
                // Quarter arc around the corner shared by both sides
                double cx = a == Direction.EAST || b == Direction.EAST ? 1 : 0, cz = a == Direction.SOUTH || b == Direction.SOUTH ? 1 : 0;
                List<RoadStrokeGeometry.Point> path = new ArrayList<>();
                // Seventeen points sweep from 0 to π/2 in π/32 steps, with the ends taken exactly.
                // A NORTH port of 0.5 and an EAST port of 0.5 give first (0.5,0), last (1,0.5) and
                // corner (1,0); at i = 8 the point is (0.646,0.354).
                for (int i = 0; i <= 16; i++)
                    if (i == 0)
                        path.add(first);
                    else if (i == 16)
                        path.add(last);
                    else {
                        double angle = i * Math.PI / 32;
                        path.add(new RoadStrokeGeometry.Point(
                                cx + (first.x() - cx) * Math.cos(angle) + (last.x() - cx) * Math.sin(angle),
                                cz + (first.z() - cz) * Math.cos(angle) + (last.z() - cz) * Math.sin(angle)));
                    }
                curvedStrip(mesh, path, bands, width);
            }
        } else {
            // With three or four sides, x averages the NORTH and SOUTH ports and z averages the
            // EAST and WEST ports. If neither side of a pair is linked, the value falls back to
            // 0.5 plus offset.
            double x = mean(ports[Direction.NORTH.m_122416_()], ports[Direction.SOUTH.m_122416_()], .5 + offset(facing, position));
            double z = mean(ports[Direction.EAST.m_122416_()], ports[Direction.WEST.m_122416_()], .5 + offset(facing, position));
            var centre = new RoadStrokeGeometry.Point(x, z);
            for (Direction side : connected) {
                var edge = port(side, ports[side.m_122416_()]);
                // Style 1 arms keep the first and last quarter of each centre-to-edge span and
                // leave the middle half blank.
                if (style == 1) {
                    strip(mesh, centre, lerp(centre, edge, .25), bands, width);
                    strip(mesh, lerp(centre, edge, .75), edge, bands, width);
                } else
                    strip(mesh, centre, edge, bands, width);
            }
        }
        return RoadStrokeGeometry.pack(mesh).getOrDefault(CELL, new float[0]);
    }

    private static double mean(double a, double b, double fallback) {
        // Gives the average when both values are finite, the one finite value when only one is,
        // and fallback when neither is.
        return Double.isFinite(a) ? Double.isFinite(b) ? (a + b) / 2 : a : Double.isFinite(b) ? b : fallback;
    }

    private static RoadStrokeGeometry.Point port(Direction side, double coordinate) {
        // The side fixes one axis at 0 or 1 and coordinate fills the other, so NORTH and SOUTH
        // ports carry x while EAST and WEST ports carry z.
        return new RoadStrokeGeometry.Point(side == Direction.WEST ? 0 : side == Direction.EAST ? 1 : coordinate, side == Direction.NORTH ? 0 : side == Direction.SOUTH ? 1 : coordinate);
    }

    private static RoadStrokeGeometry.Point lerp(RoadStrokeGeometry.Point a, RoadStrokeGeometry.Point b, double t) {
        return new RoadStrokeGeometry.Point(a.x() + (b.x() - a.x()) * t, a.z() + (b.z() - a.z()) * t);
    }

    private static void strip(Map<RoadPaintPlan.Cell, List<Float>> mesh, RoadStrokeGeometry.Point a, RoadStrokeGeometry.Point b, double[] bands, double width) {
        curvedStrip(mesh, List.of(a, b), bands, width);
    }

    /**
     * For each band, every path point is shifted along its unit normal by band ± width/2 to make
     * the left and right rails. One quad is then added per segment. Normals come from the points
     * before and after, clamped at the ends.
     */
    private static void curvedStrip(Map<RoadPaintPlan.Cell, List<Float>> mesh, List<RoadStrokeGeometry.Point> path, double[] bands, double width) {
        for (double band : bands) {
            List<RoadStrokeGeometry.Point> left = new ArrayList<>(), right = new ArrayList<>();
            for (int i = 0; i < path.size(); i++) {
                var p = path.get(i);
                var before = path.get(Math.max(0, i - 1));
                var after = path.get(Math.min(path.size() - 1, i + 1));
                double dx = after.x() - before.x(), dz = after.z() - before.z();
                double length = Math.hypot(dx, dz);
                double nx = -dz / length, nz = dx / length;
                // An end point on the block boundary gets a normal along that edge, signed by the
                // path's step, so the strip's end lies flush on the edge.
                if (i == 0 || i == path.size() - 1) {
                    if (p.x() == 0 || p.x() == 1) {
                        nx = 0;
                        nz = Math.signum(dx);
                    } else if (p.z() == 0 || p.z() == 1) {
                        nx = -Math.signum(dz);
                        nz = 0;
                    }
                }
                var a = new RoadStrokeGeometry.Point(p.x() + nx * (band + width / 2), p.z() + nz * (band + width / 2));
                var b = new RoadStrokeGeometry.Point(p.x() + nx * (band - width / 2), p.z() + nz * (band - width / 2));
                // Only inner points of multi-point paths are pulled inside by interior, so arc
                // rails stay within the cell while the ends remain on the boundary.
                if (path.size() > 2 && i > 0 && i < path.size() - 1) {
                    a = interior(a);
                    b = interior(b);
                }
                left.add(a);
                right.add(b);
            }
            for (int i = 0; i < path.size() - 1; i++)
                RoadStrokeGeometry.appendPolygon(mesh, 0, List.of(left.get(i), left.get(i + 1), right.get(i + 1), right.get(i)), true, 4096);
        }
    }

    private static RoadStrokeGeometry.Point interior(RoadStrokeGeometry.Point p) {
        // An inset of 0.25/1024 keeps clamped points strictly inside 0 to 1 on both axes.
        double inset = .25D / 1024;
        return new RoadStrokeGeometry.Point(Math.max(inset, Math.min(1 - inset, p.x())), Math.max(inset, Math.min(1 - inset, p.z())));
    }
}
