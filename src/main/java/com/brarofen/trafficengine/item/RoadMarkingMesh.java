/*
 * Builds the vertex data that draws a road marking on top of a road block, as flat float arrays
 * with three floats per vertex and four vertices (twelve floats) per quad. topVertices first
 * settles the block's automatic line position, which comes from the stored value or is inferred
 * from old stroke vertices, with negative meaning the stored stroke is used as is. For an
 * automatic line it reads the matching marking of each horizontal neighbour to get a contact point
 * per side, has RoadAutoGeometry build the quads, and lifts them onto the block's surface.
 * renderVertices then passes those quads to shell, which pads the roof edges outward and adds
 * vertical skirts down to each neighbour's surface height.
 */
package com.brarofen.trafficengine.item;

import com.brarofen.trafficengine.block.AsphaltSlope;
import com.brarofen.trafficengine.block.ConnectedRoadBlock;
import com.brarofen.trafficengine.block.ConnectedRoadSlopeBlock;
import com.brarofen.trafficengine.block.data.RoadBlock;
import com.brarofen.trafficengine.block.entity.ColoredBlockEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public final class RoadMarkingMesh {
    /**
     * Small offset (1/320 of a block) that puts the marking roof just above the surface and,
     * through pad, just past the block's outer edges.
     */
    public static final float LIFT = 0.003125f;

    private RoadMarkingMesh() {}

    /**
     * height is measured from the bottom of the block being rendered, so a full road one level
     * down has height 0.
     */
    private record Surface(BlockPos pos, BlockState state, double height) {}

    public static boolean connectedRoad(BlockState state) {
        return state.m_60734_() instanceof ConnectedRoadBlock ||
                state.m_60734_() instanceof ConnectedRoadSlopeBlock;
    }

    /**
     * Layered slopes give a fractional top, e.g. 4 layers give 0.5; states without the layers
     * property count as a full block, 1.0.
     */
    public static double height(BlockState state) {
        return state.m_61138_(AsphaltSlope.LAYERS) ?
                state.m_61143_(AsphaltSlope.LAYERS) / 8.0 : 1.0;
    }

    /**
     * A stored value of 0 or more wins; a ConnectedRoadBlock whose STROKE is false falls back to
     * position 0, and only a stored -2 triggers inference from the stroke vertices; any other case
     * gives -1, meaning a free stroke.
     */
    public static int automaticPosition(BlockState state, ColoredBlockEntity blockEntity) {
        var knownPosition = blockEntity.getAutomaticLinePosition();
        if (knownPosition >= 0) return knownPosition;
        if (state.m_60734_() instanceof ConnectedRoadBlock && !state.m_61143_(ConnectedRoadBlock.STROKE)) {
            return 0;
        }
        // -2 marks markings that still carry only their stroke vertices.
        return knownPosition == -2
                ? legacyPosition(state, blockEntity.getStrokeVertices()) : -1;
    }

    // Infers the automatic line position from stored stroke vertices.
    public static int legacyPosition(BlockState state, float[] vertices) {
        // Returns -1 for non-connected roads and for empty vertex arrays, since nothing can be
        // inferred from them.
        if (!connectedRoad(state) || vertices.length == 0) return -1;
        var facing = state.m_61143_(RoadBlock.FACING);
        var minX = 1.0;
        var maxX = 0.0;
        var minZ = 1.0;
        var maxZ = 0.0;
        var area = 0.0;
        // Each full twelve-float group is one quad and trailing floats are ignored; only x (offset
        // 0) and z (offset 2) of each vertex count, so the bounding box and area are taken in the
        // horizontal plane.
        for (var i = 0; i + 11 < vertices.length; i += 12) {
            for (var vertex = 0; vertex < 4; vertex++) {
                minX = Math.min(minX, vertices[i + vertex * 3]);
                maxX = Math.max(maxX, vertices[i + vertex * 3]);
                minZ = Math.min(minZ, vertices[i + vertex * 3 + 2]);
                maxZ = Math.max(maxZ, vertices[i + vertex * 3 + 2]);
            }
            // Splits the quad into triangles (0,1,2) and (0,2,3) and adds half the absolute cross
            // product of each; a full-length strip 0.125 wide adds 0.125.
            for (var vertex = 1; vertex <= 2; vertex++) {
                area += Math.abs((vertices[i + vertex * 3] - vertices[i]) *
                        (vertices[i + (vertex + 1) * 3 + 2] - vertices[i + 2]) -
                        (vertices[i + vertex * 3 + 2] - vertices[i + 2]) *
                        (vertices[i + (vertex + 1) * 3] - vertices[i])) / 2;
            }
        }
        var alongX = facing.m_122434_() == Direction.Axis.X;
        // The stroke must run the whole block length along the facing axis, from 0 to 1 within
        // 0.00001, or no automatic position is accepted.
        if (Math.abs(alongX ? minX : minZ) > 0.00001 ||
                Math.abs((alongX ? maxX : maxZ) - 1) > 0.00001) return -1;
        var style = state.m_61143_(ConnectedRoadBlock.STYLE).ordinal();
        // Over a full block length the area equals the total stroke width: style 0 expects 0.125,
        // style 2 expects 0.5, any other style 0.25.
        var expectedArea = style == 0 ? 0.125 : style == 2 ? 0.5 : 0.25;
        if (Math.abs(area - expectedArea) > 0.00001) return -1;
        var center = alongX ? (minZ + maxZ) / 2 : (minX + maxX) / 2;
        // The first position whose offset from the block centre matches the stroke centre within
        // 0.00001 is returned; if none matches the result is -1.
        for (var position = 0; position <= 2; position++) {
            if (Math.abs(center - 0.5 - RoadAutoGeometry.offset(facing, position)) < 0.00001) {
                return position;
            }
        }
        return -1;
    }

    public static float[] topVertices(BlockGetter level, BlockPos pos, BlockState state, ColoredBlockEntity blockEntity) {
        var position = automaticPosition(state, blockEntity);
        // Free strokes skip the neighbour search and are returned unchanged.
        if (position < 0) return blockEntity.getStrokeVertices();

        // One slot per horizontal direction, indexed by the direction's index; NaN tells the
        // geometry that no marking meets that side.
        var contacts = new double[]{Double.NaN, Double.NaN, Double.NaN, Double.NaN};
        if (level != null) {
            for (var direction : Direction.Plane.HORIZONTAL) {
                var neighbour = neighbour(level, pos, direction, height(state));
                // A side is skipped when no surface is found there, the neighbour is not a
                // connected road of the same style, or it has no ColoredBlockEntity; it is also
                // skipped when one side is still in the -2 stroke-only state, the other has no
                // automatic position, and the stroke-only stroke does not touch the shared edge.
                if (neighbour == null || !connectedRoad(neighbour.state) ||
                        neighbour.state.m_61143_(ConnectedRoadBlock.STYLE) !=
                                state.m_61143_(ConnectedRoadBlock.STYLE) ||
                        !(level.m_7702_(neighbour.pos) instanceof ColoredBlockEntity other) ||
                        (blockEntity.getAutomaticLinePosition() == -2 &&
                                other.getAutomaticLinePosition() < 0 &&
                                !Double.isFinite(edgeCentre(blockEntity.getStrokeVertices(), direction))) ||
                        (other.getAutomaticLinePosition() == -2 &&
                                blockEntity.getAutomaticLinePosition() < 0 &&
                                !Double.isFinite(edgeCentre(other.getStrokeVertices(), direction.m_122424_())))) {
                    continue;
                }
                var neighbourPosition = automaticPosition(neighbour.state, other);
                var facing = state.m_61143_(RoadBlock.FACING);
                var local = 0.5 + RoadAutoGeometry.offset(facing, position);
                // When both blocks have automatic positions the contact is the midpoint of their
                // line centres, e.g. centres 0.5 and 0.75 meet at 0.625.
                if (neighbourPosition >= 0) {
                    var neighbourFacing = neighbour.state.m_61143_(RoadBlock.FACING);
                    var neighbourLocal = 0.5 + RoadAutoGeometry.offset(neighbourFacing, neighbourPosition);
                    contacts[direction.m_122416_()] = (local + neighbourLocal) / 2;
                } else {
                    // A free-stroke neighbour is met where its stroke touches the edge facing this
                    // block, which is NaN if it touches that edge at no more than one point.
                    contacts[direction.m_122416_()] =
                            edgeCentre(other.getStrokeVertices(), direction.m_122424_());
                }
            }
        }

        var facing = state.m_61143_(RoadBlock.FACING);
        var style = state.m_61143_(ConnectedRoadBlock.STYLE);
        var vertices = RoadAutoGeometry.connected(
                facing, style.ordinal(), position, contacts);
        // Every y value is overwritten, e.g. a 4-layer slope puts the whole marking at 0.503125.
        var top = (float) height(state) + LIFT;
        for (var i = 1; i < vertices.length; i += 3) vertices[i] = top;
        return vertices;
    }

    // Centre of the stroke along the given block edge, or NaN when it does not touch that edge.
    private static double edgeCentre(float[] vertices, Direction direction) {
        // low starts at 1 and high at 0, so a stroke meeting the edge at a single point gives high
        // equal to low and therefore NaN.
        var low = 1.0;
        var high = 0.0;
        var found = false;
        for (var i = 0; i + 2 < vertices.length; i += 3) {
            var alongAxis = direction.m_122434_() == Direction.Axis.X ?
                    vertices[i] : vertices[i + 2];
            // East and south edges lie at coordinate 1, west and north edges at 0; vertices more
            // than 0.00001 away from that line are ignored.
            if (Math.abs(alongAxis -
                    (direction == Direction.EAST || direction == Direction.SOUTH ? 1 : 0)
            ) > 0.00001) continue;
            var across = direction.m_122434_() == Direction.Axis.X ?
                    vertices[i + 2] : vertices[i];
            low = Math.min(low, across);
            high = Math.max(high, across);
            found = true;
        }
        return found && high > low ? (low + high) / 2 : Double.NaN;
    }

    /**
     * Looks beside the block one level down, level and up, ignoring roads that have another road
     * directly above them, and keeps the surface nearest the given height; on a tie the earlier,
     * lower candidate stays because the comparison is strict.
     */
    private static Surface neighbour(BlockGetter level, BlockPos pos, Direction direction, double height) {
        Surface closest = null;
        for (var adjacentLevel = -1; adjacentLevel <= 1; adjacentLevel++) {
            var neighbour = pos.m_121945_(direction).m_7918_(0, adjacentLevel, 0);
            var state = level.m_8055_(neighbour);
            if (!RoadPainting.isRoad(state) ||
                    RoadPainting.isRoad(level.m_8055_(neighbour.m_7494_()))) continue;
            var neighbourHeight = adjacentLevel + height(state);
            if (closest == null || Math.abs(neighbourHeight - height) < Math.abs(closest.height - height)) {
                closest = new Surface(neighbour, state, neighbourHeight);
            }
        }
        return closest;
    }

    public static float[] renderVertices(BlockGetter level, BlockPos pos, BlockState state) {
        // Without a ColoredBlockEntity there is nothing to draw and an empty array is returned.
        if (!(level.m_7702_(pos) instanceof ColoredBlockEntity blockEntity)) return new float[0];
        var top = topVertices(level, pos, state, blockEntity);
        var stepHeight = height(state);
        var bottomHeights = new float[4];
        Arrays.fill(bottomHeights, (float) stepHeight);
        for (var direction : Direction.Plane.HORIZONTAL) {
            var neighbour = neighbour(level, pos, direction, stepHeight);
            // A found neighbour's height is clamped at 0; with none, a slope drops its skirt to
            // the block bottom, while other blocks use their own height so shell adds no skirt on
            // that side.
            bottomHeights[direction.m_122416_()] = neighbour != null ?
                    (float) Math.max(0, neighbour.height) :
                    (state.m_60734_() instanceof ConnectedRoadSlopeBlock ? 0 : (float) stepHeight);
        }
        return shell(top, bottomHeights);
    }

    /**
     * Each quad is emitted as its padded roof followed by one skirt quad per edge that lies
     * exactly on a block boundary and stands above the neighbour's surface on that side.
     */
    public static float[] shell(float[] top, float[] bottomHeights) {
        var vertices = new ArrayList<Float>();
        for (var i = 0; i + 11 < top.length; i += 12) {
            var roof = Arrays.copyOfRange(top, i, i + 12);
            for (var vertex = 0; vertex < 4; vertex++) {
                roof[vertex * 3] = pad(roof[vertex * 3]);
                roof[vertex * 3 + 2] = pad(roof[vertex * 3 + 2]);
            }
            add(vertices, roof);
            for (var vertex = 0; vertex < 4; vertex++) {
                var currentIndex = vertex * 3;
                var nextIndex = ((vertex + 1) % 4) * 3;
                // Edge detection reads the unpadded top array, since padded roof values are no
                // longer exactly 0 or 1.
                var x0 = top[i + currentIndex];
                var z0 = top[i + currentIndex + 2];
                var x1 = top[i + nextIndex];
                var z1 = top[i + nextIndex + 2];
                // Zero-length edges from degenerate quads get no skirt.
                if (Math.abs(x0 - x1) + Math.abs(z0 - z1) < 0.000001f) continue;
                var direction = x0 == 0 && x1 == 0 ? Direction.WEST :
                        x0 == 1 && x1 == 1 ? Direction.EAST :
                                z0 == 0 && z1 == 0 ? Direction.NORTH :
                                        z0 == 1 && z1 == 1 ? Direction.SOUTH : null;
                if (direction == null) continue;
                // Removing LIFT gives the real surface height of that roof corner, so a neighbour
                // at or above it needs no skirt.
                var sideRoof = top[i + currentIndex + 1] - LIFT;
                var neighbourHeight = bottomHeights[direction.m_122416_()];
                // Do not create a zero-height skirt along a perfectly flush connection.
                if (neighbourHeight >= sideRoof - 0.000001f) continue;
                var sideBottom = Math.max(0, bottomHeights[direction.m_122416_()]);
                // Skirt corners run top-current, bottom-current, bottom-next, top-next, keeping
                // the padded x and z of the roof.
                add(vertices, new float[] {
                        roof[currentIndex], roof[currentIndex + 1], roof[currentIndex + 2],
                        roof[currentIndex], sideBottom, roof[currentIndex + 2],
                        roof[nextIndex], sideBottom, roof[nextIndex + 2],
                        roof[nextIndex], roof[nextIndex + 1], roof[nextIndex + 2]
                });
            }
        }
        var result = new float[vertices.size()];
        for (var i = 0; i < result.length; i++) result[i] = vertices.get(i);
        return result;
    }

    private static float pad(float value) {
        // Only coordinates exactly on a block edge move, by LIFT outward; inner values stay as
        // they are.
        return value == 0 ? -LIFT : value == 1 ? 1 + LIFT : value;
    }

    private static void add(List<Float> target, float[] values) {
        for (var value : values) target.add(value);
    }
}
