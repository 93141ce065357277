/*
 * Applies road paint from a brush item to road blocks. A single use repaints one block. The
 * settings in the brush's tag can instead make successive uses collect a straight-batch start,
 * curve path points or area corners, and then paint the whole selection at once. use reads those
 * settings through the static accessors and gets target cells from RoadPaintPlan,
 * RoadStrokeGeometry, RoadCurveGeometry or RoadAreaGeometry. It turns each cell into a Change with
 * prepare, and it applies changes only after every cell passes its checks and the paint supply
 * covers them. Selection progress lives in the tag between uses and is removed by clearSelection
 * once a batch or area is painted.
 */
package com.brarofen.trafficengine.item;

import com.brarofen.trafficengine.block.AsphaltBlock;
import com.brarofen.trafficengine.block.AsphaltSlope;
import com.brarofen.trafficengine.block.ConnectedRoadBlock;
import com.brarofen.trafficengine.block.PaintedAsphaltSlope;
import com.brarofen.trafficengine.block.data.ConnectedLineStyle;
import com.brarofen.trafficengine.block.data.RoadBlock;
import com.brarofen.trafficengine.block.data.RoadType;
import com.brarofen.trafficengine.block.entity.ColoredBlockEntity;
import com.brarofen.trafficengine.data.PaintColor;
import com.brarofen.trafficengine.registry.ModBlocks;

import dev.architectury.registry.registries.RegistrySupplier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class RoadPainting {
    /**
     * Keys into the brush's tag. The public keys hold brush settings, and the five private keys
     * hold selection progress, which is exactly the set clearSelection removes.
     */
    public static final String BATCH = "road_batch";
    public static final String WIDTH = "road_width";
    public static final String STYLE = "road_line_style";
    public static final String DASH_GAP = "road_dash_gap";
    public static final String POSITION = "road_line_position";
    public static final String AREA_STYLE = "road_area_style";
    public static final String AREA_SHAPE = "road_area_shape";
    private static final String START = "road_paint_start";
    private static final String DIMENSION = "road_paint_dimension";
    public static final String PATH = "road_path_shape";
    private static final String PATH_POINTS = "road_path_points";
    /**
     * Stored path points are reused only while this key holds 2, so points saved without it are
     * dropped and selection starts over.
     */
    private static final String PATH_VERSION = "road_path_selection_version";
    private static final String CORNERS = "road_area_corners";

    private RoadPainting() {
    }

    public static boolean isRoad(BlockState state) {
        return state.m_60734_() instanceof AsphaltBlock || state.m_60734_() instanceof RoadBlock;
    }

    /**
     * Gives -1 when the tag or key is absent, and otherwise clamps to -1..3, so a stored 7 gives 3
     * and -5 gives -1. A negative result makes prepare pick a pattern block instead of a connected
     * one.
     */
    public static int style(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_(STYLE) ? Math.max(-1, Math.min(3, tag.m_128451_(STYLE))) : -1;
    }

    /**
     * Leaves the brush settings intact. Because DIMENSION is shared by corner, path and batch
     * selections, clearing after any paint resets all three kinds.
     */
    public static void clearSelection(CompoundTag tag) {
        tag.m_128473_(START);
        tag.m_128473_(DIMENSION);
        tag.m_128473_(CORNERS);
        tag.m_128473_(PATH_POINTS);
        tag.m_128473_(PATH_VERSION);
    }

    /**
     * Clamped to 0..3, where 0 disables area mode. Value 3 makes prepare use pattern 0 with no
     * automatic style, and it makes use paint without stroke vertices.
     */
    public static int areaStyle(ItemStack brush) {
        return brush.m_41783_() == null ? 0 : Math.max(0, Math.min(3, brush.m_41783_().m_128451_(AREA_STYLE)));
    }

    /**
     * Clamped to 0..2; RoadAreaGeometry.cornerCount turns it into the number of corner clicks
     * required.
     */
    public static int areaShape(ItemStack brush) {
        return brush.m_41783_() == null ? 0 : Math.max(0, Math.min(2, brush.m_41783_().m_128451_(AREA_SHAPE)));
    }

    /**
     * Only a stored 4 is kept; every other value, including a missing tag, 0 or 3, yields 2.
     */
    public static int dashGap(ItemStack brush) {
        return brush.m_41783_() != null && brush.m_41783_().m_128451_(DASH_GAP) == 4 ? 4 : 2;
    }

    /**
     * Normalized against the batch flag, width and path shape, so the same stored position can
     * resolve differently when those settings change.
     */
    public static int position(ItemStack brush) {
        CompoundTag tag = brush.m_41783_();
        return tag == null ? 0 : RoadPaintPlan.normalizePosition(tag.m_128471_(BATCH), tag.m_128451_(WIDTH),
                pathShape(brush), tag.m_128451_(POSITION));
    }

    /**
     * 0 without a tag; use treats 0 as a straight batch and any positive shape as a multi-point
     * curve.
     */
    public static int pathShape(ItemStack brush) {
        CompoundTag tag = brush.m_41783_();
        return tag == null ? 0 : RoadCurveGeometry.normalize(tag.m_128451_(PATH));
    }

    /**
     * Planned outcome for one position: the new block state plus block-entity colors and stroke
     * data. An empty stroke means no vertices, and automaticPosition is -1 unless an automatic
     * line is placed without explicit geometry.
     */
    private record Change(BlockPos pos, BlockState state, PaintColor base, PaintColor marking, float[] stroke, int dashGap, int automaticPosition) {
    }

    /**
     * Validates every target cell before changing any block, so a failure returns FAIL with a
     * message and leaves the world untouched. Selection clicks store progress and return SUCCESS
     * without painting.
     */
    public static InteractionResult use(UseOnContext context) {
        Level level = context.m_43725_();
        Player player = context.m_43723_();
        ItemStack brush = context.m_43722_();
        CompoundTag tag = brush.m_41784_();
        // Without a player there is nobody to message or charge paint, so the use fails outright.
        if (player == null) return InteractionResult.FAIL;
        // When level.f_46443_ is set, only a plain single use with an automatic style and
        // available paint is applied, with no tag updates, paint deduction or messages. The result
        // is SUCCESS even when nothing is applied.
        if (level.f_46443_) {
            BlockPos pos = context.m_8083_();
            if (areaStyle(brush) == 0 && !tag.m_128471_(BATCH) && style(brush) >= 0
                    && (player.m_7500_() || BrushItem.getPaint(brush) > 0)
                    && level.m_46749_(pos) && level.m_7966_(player, pos)
                    && player.m_36204_(pos, Direction.UP, brush)) {
                Change change = prepare(level, pos, brush, player.m_6350_(), null);
                if (change != null) apply(level, change);
            }
            return InteractionResult.SUCCESS;
        }
        BlockPos clicked = context.m_8083_();
        boolean area = areaStyle(brush) > 0;
        List<RoadPaintPlan.Cell> corners = new ArrayList<>();
        if (area) {
            if (!isRoad(level.m_8055_(clicked))) return fail(player, "needs_road");
            String dimension = level.m_46472_().m_135782_().toString();
            // Corners picked in another dimension are discarded, and the click starts a fresh
            // selection.
            long[] selected = dimension.equals(tag.m_128461_(DIMENSION)) ? tag.m_128467_(CORNERS) : new long[0];
            int needed = RoadAreaGeometry.cornerCount(areaShape(brush));
            // A stored list that is already complete is leftover, so this click begins a new shape
            // rather than adding a surplus corner.
            if (selected.length >= needed) selected = new long[0];
            for (long packed : selected) {
                BlockPos pos = BlockPos.m_122022_(packed);
                if (pos.equals(clicked) || pos.m_123342_() != clicked.m_123342_())
                    return fail(player, "area_invalid");
                // Chebyshev distance on X/Z; the long casts keep the subtraction from overflowing
                // for far-apart coordinates.
                if (Math.max(Math.abs((long) pos.m_123341_() - clicked.m_123341_()), Math.abs((long) pos.m_123343_() - clicked.m_123343_())) > RoadPaintPlan.MAX_LENGTH)
                    return fail(player, "too_long");
                corners.add(new RoadPaintPlan.Cell(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
            }
            if (!level.m_7966_(player, clicked)
                    || !player.m_36204_(clicked, Direction.UP, brush)) return fail(player, "blocked");
            // Slope blocks are refused as corners even after passing isRoad.
            if (level.m_8055_(clicked).m_60734_() instanceof AsphaltSlope
                    || level.m_8055_(clicked).m_60734_() instanceof PaintedAsphaltSlope)
                return fail(player, "needs_road");
            corners.add(new RoadPaintPlan.Cell(clicked.m_123341_(), clicked.m_123342_(), clicked.m_123343_()));
            // Example: a shape needing 4 corners with 2 stored. This click makes 3, so the array
            // grows to length 3, slot 2 takes the clicked position, and the player sees 3 of 4.
            if (corners.size() < needed) {
                long[] packed = Arrays.copyOf(selected, corners.size());
                packed[selected.length] = clicked.m_121878_();
                tag.m_128388_(CORNERS, packed);
                tag.m_128359_(DIMENSION, dimension);
                player.m_150109_().m_6596_();
                player.m_5661_(Component.m_237110_(
                        "item.trafficengine.paint_brush.corner_selected", corners.size(), needed), true);
                return InteractionResult.SUCCESS;
            }
        }

        // The batch flag is ignored while area mode is on.
        boolean batch = !area && tag.m_128471_(BATCH);
        BlockPos start = clicked;
        int path = batch ? pathShape(brush) : 0;
        List<RoadPaintPlan.Cell> pathPoints = new ArrayList<>();
        if (path > 0) {
            // Curved paths build connected-line geometry, so they require an automatic style.
            if (style(brush) < 0) return fail(player, "path_requires_auto");
            String dimension = level.m_46472_().m_135782_().toString();
            long[] selected = dimension.equals(tag.m_128461_(DIMENSION))
                    && tag.m_128451_(PATH_VERSION) == 2 ? tag.m_128467_(PATH_POINTS) : new long[0];
            int needed = RoadCurveGeometry.pointCount(path);
            if (selected.length >= needed) selected = new long[0];
            // Unlike the corner flow, road and permission checks here run before the stored points
            // are validated.
            if (!isRoad(level.m_8055_(clicked))) return fail(player, "needs_road");
            if (!level.m_7966_(player, clicked)
                    || !player.m_36204_(clicked, Direction.UP, brush)) return fail(player, "blocked");
            for (long packed : selected) {
                BlockPos point = BlockPos.m_122022_(packed);
                if (point.equals(clicked) || point.m_123342_() != clicked.m_123342_())
                    return fail(player, "path_invalid");
                if (Math.max(Math.abs((long) point.m_123341_() - clicked.m_123341_()),
                        Math.abs((long) point.m_123343_() - clicked.m_123343_())) > RoadPaintPlan.MAX_LENGTH)
                    return fail(player, "too_long");
                pathPoints.add(new RoadPaintPlan.Cell(point.m_123341_(), point.m_123342_(), point.m_123343_()));
            }
            pathPoints.add(new RoadPaintPlan.Cell(clicked.m_123341_(), clicked.m_123342_(), clicked.m_123343_()));
            if (pathPoints.size() < needed) {
                long[] packed = Arrays.copyOf(selected, pathPoints.size());
                packed[selected.length] = clicked.m_121878_();
                tag.m_128388_(PATH_POINTS, packed);
                tag.m_128359_(DIMENSION, dimension);
                tag.m_128405_(PATH_VERSION, 2);
                player.m_150109_().m_6596_();
                player.m_5661_(Component.m_237110_(
                        "item.trafficengine.paint_brush.path_point", pathPoints.size(), needed), true);
                return InteractionResult.SUCCESS;
            }
            // The first path point serves as start, so the edge surface and orientation are based
            // on it rather than on the final click.
            RoadPaintPlan.Cell firstPoint = pathPoints.get(0);
            start = new BlockPos(firstPoint.x(), firstPoint.y(), firstPoint.z());
        } else if (batch) {
            String dimension = level.m_46472_().m_135782_().toString();
            // The first straight-batch use (or one in another dimension) only records the start.
            // The next use paints from that start to the clicked block.
            if (!tag.m_128441_(START) || !dimension.equals(tag.m_128461_(DIMENSION))) {
                tag.m_128356_(START, clicked.m_121878_());
                tag.m_128359_(DIMENSION, dimension);
                player.m_150109_().m_6596_();
                player.m_5661_(Component.m_237115_("item.trafficengine.paint_brush.start_selected"), true);
                return InteractionResult.SUCCESS;
            }
            start = BlockPos.m_122022_(tag.m_128454_(START));
        }

        int width = RoadPaintPlan.normalizeWidth(tag.m_128451_(WIDTH));
        RoadPaintPlan.Cell first = new RoadPaintPlan.Cell(start.m_123341_(), start.m_123342_(), start.m_123343_());
        RoadPaintPlan.Cell last = new RoadPaintPlan.Cell(clicked.m_123341_(), clicked.m_123342_(), clicked.m_123343_());
        // Only a straight batch walks a route between both ends; single uses, paths and areas seed
        // it with the clicked cell. An empty route therefore means the span was rejected, reported
        // as too_long.
        List<RoadPaintPlan.Cell> route = batch && path == 0 ? RoadPaintPlan.between(first, last, width)
                : List.of(last);
        if (!area && path == 0 && route.isEmpty()) return fail(player, "too_long");
        // A batch whose second click hits the stored start paints that one cell without stroke
        // vertices.
        boolean stroke = area ? areaStyle(brush) != 3 : batch && style(brush) >= 0
                && (path > 0 || !start.equals(clicked));
        // Uses clicked X/Z at the start's height, so stroke geometry is computed on one flat
        // plane; surface() finds each cell's real height later.
        RoadPaintPlan.Cell flatEnd = new RoadPaintPlan.Cell(clicked.m_123341_(), start.m_123342_(), clicked.m_123343_());
        RoadAreaGeometry.Result areaPlan = area ? RoadAreaGeometry.between(corners, areaShape(brush), areaStyle(brush))
                : null;
        if (area && areaPlan.isEmpty()) return fail(player, "area_invalid");
        RoadEdgeAlignment.Surface roadEdges = path > 0 ? edgeSurface(level, start) : null;
        RoadCurveGeometry.Prepared alignedPath = path > 0
                ? RoadCurveGeometry.prepare(pathPoints, path, roadEdges) : null;
        // The geometry maps cells to stroke vertex arrays, taken from the area plan, the curve, or
        // a straight stroke. Single uses and stroke-less batches get an empty map.
        Map<RoadPaintPlan.Cell, float[]> geometry = area ? areaPlan.geometry() : path > 0
                ? RoadCurveGeometry.between(alignedPath, width, style(brush), dashGap(brush))
                : stroke ? RoadStrokeGeometry.between(first, flatEnd, width, style(brush), dashGap(brush),
                        position(brush)) : Map.of();
        if (path > 0 && geometry.isEmpty()) return fail(player, "path_invalid");
        // For style 1 the cell set comes from style-3 geometry while vertices still come from
        // style 1. Cells missing from the style-1 map get an empty stroke, so they are painted but
        // not charged.
        Map<RoadPaintPlan.Cell, float[]> coverage = !area && stroke && style(brush) == 1
                ? path > 0 ? RoadCurveGeometry.between(alignedPath, width, 3, dashGap(brush))
                        : RoadStrokeGeometry.between(first, flatEnd, width, 3, dashGap(brush), position(brush))
                : geometry;
        List<RoadPaintPlan.Cell> cells = area ? areaPlan.coverage() : stroke
                ? List.copyOf(coverage.keySet()) : route;
        if (cells.isEmpty()) return fail(player, "too_long");
        // Area paints face north, and same-cell paints use the player's m_6350_ direction.
        // Otherwise the larger axis wins: start (0,0) to click (5,-2) has |5| > |2| and 5 > 0, so
        // EAST. A tie such as 3 and 3 falls to the Z axis.
        Direction orientation = area ? Direction.NORTH : start.equals(clicked) ? player.m_6350_() : Math.abs(clicked.m_123341_() - start.m_123341_())
                > Math.abs(clicked.m_123343_() - start.m_123343_()) ? (clicked.m_123341_() > start.m_123341_() ? Direction.EAST : Direction.WEST)
                : (clicked.m_123343_() > start.m_123343_() ? Direction.SOUTH : Direction.NORTH);
        List<Change> changes = new ArrayList<>();
        // Every cell is checked and prepared before anything is applied, so one bad cell aborts
        // the whole paint.
        for (RoadPaintPlan.Cell cell : cells) {
            // 1 marks a matching road cell in the edge surface
            if (roadEdges != null && roadEdges.at(cell.x(), cell.z()) != 1)
                return fail(player, "needs_road");
            // Batches search each cell's column for the right road height; other modes use the
            // cell's own Y.
            BlockPos pos = batch ? surface(level, cell, first, last)
                    : new BlockPos(cell.x(), cell.y(), cell.z());
            if (pos == null) return fail(player, "needs_road");
            if (!level.m_46749_(pos) || !level.m_7966_(player, pos)
                    || !player.m_36204_(pos, Direction.UP, brush)) return fail(player, "blocked");
            Change change = prepare(level, pos, brush, orientation,
                    stroke ? geometry.getOrDefault(cell, new float[0]) : null);
            if (change == null) return fail(player, "needs_road");
            // Cells already in the planned state are skipped, so they are neither rewritten nor
            // charged.
            if (!same(level, change)) changes.add(change);
        }
        // In stroke mode only changes carrying vertices cost paint. For example, 10 changes of
        // which 3 have empty strokes cost 7; otherwise each change costs 1.
        int paintNeeded = stroke ? (int) changes.stream().filter(change -> change.stroke.length > 0).count()
                : changes.size();
        if (!player.m_7500_() && BrushItem.getPaint(brush) < paintNeeded)
            return fail(player, "needs_paint");

        // The undo transaction is opened with the affected positions before any block is replaced
        // and finished after paint is deducted.
        RoadPaintUndo.Transaction undo = RoadPaintUndo.begin(level, player, brush, changes.stream().map(Change::pos).toList());
        for (Change change : changes) apply(level, change);
        // Reconnection runs as a second pass so each connected block sees all neighbours already
        // placed. The reconnect inside prepare ran before any of them existed.
        for (Change change : changes) {
            BlockState state = level.m_8055_(change.pos);
            if (state.m_60734_() instanceof ConnectedRoadBlock)
                level.m_46597_(change.pos, ConnectedRoadBlock.reconnect(state, level, change.pos));
        }
        // Deducts paintNeeded from the brush's paint count.
        if (!player.m_7500_()) tag.m_128405_("paint", BrushItem.getPaint(brush) - paintNeeded);
        // A single use keeps any selection progress; batch and area paints clear it.
        if (batch || area) clearSelection(tag);
        RoadPaintUndo.finish(undo);
        player.m_150109_().m_6596_();
        // The sound plays only when at least one block actually changed.
        if (!changes.isEmpty())
            level.m_5594_(null, clicked, SoundEvents.f_12392_, SoundSource.BLOCKS, 0.8f, 2.0f);
        if (batch || area)
            player.m_5661_(Component.m_237110_("item.trafficengine.paint_brush.painted", changes.size()), true);
        return InteractionResult.SUCCESS;
    }

    /**
     * The block-entity data is written after the state is set, so it lands on the entity present
     * at that position once the new block is in place.
     */
    private static void apply(Level level, Change change) {
        level.m_7731_(change.pos, change.state, level.f_46443_ ? 4 : 3);
        if (level.m_7702_(change.pos) instanceof ColoredBlockEntity colored) {
            colored.setRoadColors(change.base, change.marking);
            colored.setStrokeVertices(change.stroke, change.dashGap, change.automaticPosition);
        }
    }

    /**
     * Returns null when the block is not a road or no registered block exists for the road type
     * and style. Auto style is -1 for full area paint, 3 for other area styles, and otherwise the
     * brush's line style.
     */
    private static Change prepare(Level level, BlockPos pos, ItemStack brush, Direction orientation, float[] stroke) {
        BlockState old = level.m_8055_(pos);
        if (!isRoad(old)) return null;
        RoadType type = old.m_60734_() instanceof RoadBlock road ? road.getDefaultRoadType()
                : ((AsphaltBlock) old.m_60734_()).getDefaultRoadType();
        boolean fullAreaPaint = areaStyle(brush) == 3;
        int pattern = fullAreaPaint ? 0 : BrushItem.getPatternId(brush);
        int autoStyle = areaStyle(brush) > 0 ? (fullAreaPaint ? -1 : 3) : style(brush);
        boolean slope = isSlope(old);
        // An automatic position is used only for an automatic style without explicit geometry, as
        // on a single use.
        int automaticPosition = autoStyle >= 0 && stroke == null ? position(brush) : -1;
        // The array is cloned so the shared geometry map is not altered. Every third value from
        // index 1, the Y of each vertex, is set to the slope's height; for example, 4 layers gives
        // 0.5 plus LIFT.
        if (slope && stroke != null) {
            stroke = stroke.clone();
            for (int i = 1; i < stroke.length; i += 3)
                stroke[i] = old.m_61143_(PaintedAsphaltSlope.LAYERS) / 8f + RoadMarkingMesh.LIFT;
        }
        Block block;
        if (autoStyle >= 0) {
            RegistrySupplier<Block> supplier = (slope ? ModBlocks.CONNECTED_SLOPES : ModBlocks.CONNECTED_ROADS).get(type);
            if (supplier == null) return null;
            block = supplier.get();
        } else {
            // The registry key joins the road type with the pattern number, for example ending in
            // "_slope_pattern_2" for pattern 2 on a slope.
            RegistrySupplier<Block> supplier = ModBlocks.ROAD_BLOCKS
                    .get(type.getRoadType() + (slope ? "_slope_pattern_" : "_pattern_") + pattern);
            if (supplier == null) return null;
            block = supplier.get();
        }
        PaintColor base = PaintColor.NONE;
        boolean basePainted = old.m_61138_(RoadBlock.BASE_PAINTED) && old.m_61143_(RoadBlock.BASE_PAINTED);
        // The existing base color carries over. An unpainted "_pattern_0" block keeps its color as
        // marking, so that color is moved into the base here.
        if (level.m_7702_(pos) instanceof ColoredBlockEntity colored) {
            base = colored.getColor();
            if (!basePainted && BuiltInRegistries.f_256975_.m_7981_(old.m_60734_()).m_135815_().endsWith("_pattern_0")) {
                base = colored.getMarkingColor() != PaintColor.NONE ? colored.getMarkingColor() : base;
                basePainted = base != PaintColor.NONE;
            }
        }
        PaintColor paint = BrushItem.getColor(brush);
        PaintColor marking = paint;
        // Pattern 0 without an automatic style is a full fill: the brush color becomes the base
        // and the marking is cleared.
        if (autoStyle < 0 && pattern == 0) {
            base = paint;
            basePainted = true;
            marking = PaintColor.NONE;
        }
        BlockState state = block.m_49966_()
                .m_61124_(RoadBlock.FACING, orientation)
                .m_61124_(RoadBlock.BASE_PAINTED, basePainted);
        if (autoStyle >= 0) {
            state = state.m_61124_(ConnectedRoadBlock.STYLE, ConnectedLineStyle.byIndex(autoStyle));
            // Only flat connected blocks get the STROKE flag and an immediate reconnect.
            if (!slope) {
                state = state.m_61124_(ConnectedRoadBlock.STROKE, stroke != null || automaticPosition >= 0);
                state = ConnectedRoadBlock.reconnect(state, level, pos);
            }
        }
        // Slopes keep their layer count and waterlogged state so repainting doesn't reshape them.
        if (slope) {
            state = state.m_61124_(PaintedAsphaltSlope.LAYERS, old.m_61143_(PaintedAsphaltSlope.LAYERS))
                    .m_61124_(PaintedAsphaltSlope.WATERLOGGED, old.m_61143_(PaintedAsphaltSlope.WATERLOGGED));
        }
        return new Change(pos, state, base, marking, stroke == null ? new float[0] : stroke, dashGap(brush),
                automaticPosition);
    }

    private static boolean isSlope(BlockState state) {
        return state.m_60734_() instanceof AsphaltSlope || state.m_60734_() instanceof PaintedAsphaltSlope;
    }

    private static BlockPos surface(Level level, RoadPaintPlan.Cell cell, RoadPaintPlan.Cell first, RoadPaintPlan.Cell last) {
        // Accepts a Y only when it lies inside the build height, is loaded and is a road. It must
        // also be exactly the first or last endpoint, or have no road directly above it, so
        // stacked roads resolve to the topmost one. A null result makes use fail with needs_road.
        Integer height = RoadPaintSurface.height(cell, first, last, y -> {
            BlockPos pos = new BlockPos(cell.x(), y, cell.z());
            if (y < level.m_141937_() || y >= level.m_151558_()
                    || !level.m_46749_(pos)) return false;
            if (!isRoad(level.m_8055_(pos))) return false;
            return (cell.x() == first.x() && cell.z() == first.z() && y == first.y())
                    || (cell.x() == last.x() && cell.z() == last.z() && y == last.y())
                    || !isRoad(level.m_8055_(pos.m_7494_()));
        });
        return height == null ? null : new BlockPos(cell.x(), height, cell.z());
    }

    // Returns 1 for a matching road cell, -1 for an unloaded one and 0 otherwise.
    private static RoadEdgeAlignment.Surface edgeSurface(Level level, BlockPos selected) {
        BlockState reference = level.m_8055_(selected);
        RoadType referenceType = edgeType(reference);
        boolean concrete = referenceType == RoadType.CONCRETE;
        PaintColor referenceBase = edgeBase(level, selected, reference);
        BlockPos.MutableBlockPos cell = new BlockPos.MutableBlockPos();
        BlockPos.MutableBlockPos above = new BlockPos.MutableBlockPos();
        // The selected height is tried first, then one above, then one below. A cell matches only
        // if it shares the reference's concrete or non-concrete type, has air or an m_247087_
        // block above, and has the same base color. Any unloaded height returns -1 at once.
        int[] heights = {selected.m_123342_(), selected.m_123342_() + 1, selected.m_123342_() - 1};
        return (x, z) -> {
            for (int y : heights) {
                if (y < level.m_141937_() || y >= level.m_151558_()) continue;
                cell.m_122178_(x, y, z);
                if (!level.m_46739_(cell) || !level.m_46749_(cell)) return -1;
                BlockState state = level.m_8055_(cell);
                RoadType type = edgeType(state);
                if (type == RoadType.NONE || ((type == RoadType.CONCRETE) != concrete)) continue;
                above.m_122178_(x, y + 1, z);
                BlockState cover = level.m_8055_(above);
                if (!cover.m_60795_() && !cover.m_247087_()) continue;
                if (edgeBase(level, cell, state) == referenceBase) return 1;
            }
            return 0;
        };
    }

    /**
     * Any block that is neither kind of road yields NONE, which edgeSurface skips.
     */
    private static RoadType edgeType(BlockState state) {
        return state.m_60734_() instanceof RoadBlock road ? road.getDefaultRoadType()
                : state.m_60734_() instanceof AsphaltBlock asphalt ? asphalt.getDefaultRoadType() : RoadType.NONE;
    }

    /**
     * Mirrors the base-color rule in prepare: an unpainted "_pattern_0" block counts its marking
     * color as its base, so adjacent roads compare the same way.
     */
    private static PaintColor edgeBase(Level level, BlockPos pos, BlockState state) {
        if (!(state.m_60734_() instanceof RoadBlock)) return PaintColor.NONE;
        boolean painted = state.m_61138_(RoadBlock.BASE_PAINTED) && state.m_61143_(RoadBlock.BASE_PAINTED);
        boolean fullPattern = !painted && BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).m_135815_()
                .endsWith("_pattern_0");
        if (!(painted || fullPattern) || !(level.m_7702_(pos) instanceof ColoredBlockEntity colored))
            return PaintColor.NONE;
        return fullPattern && colored.getMarkingColor() != PaintColor.NONE ? colored.getMarkingColor()
                : colored.getColor();
    }

    /**
     * Needs a ColoredBlockEntity, so a matching block state without one still counts as changed
     * and gets repainted.
     */
    private static boolean same(Level level, Change change) {
        return level.m_8055_(change.pos).equals(change.state)
                && level.m_7702_(change.pos) instanceof ColoredBlockEntity colored
                && colored.getColor() == change.base && colored.getMarkingColor() == change.marking
                && Arrays.equals(colored.getStrokeVertices(), change.stroke)
                && colored.getRoadDashGap() == change.dashGap
                && colored.getAutomaticLinePosition() == change.automaticPosition;
    }

    /**
     * Shows the reason as a brush translation key in the player's message display and returns
     * FAIL, which aborts use before anything is applied.
     */
    private static InteractionResult fail(Player player, String reason) {
        player.m_5661_(Component.m_237115_("item.trafficengine.paint_brush." + reason), true);
        return InteractionResult.FAIL;
    }
}
