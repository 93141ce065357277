/*
 * Places curbs, speed bumps, sidewalk slopes and road markings with play commands (look, use,
 * break, attack), then reads the resulting block-state properties and collision boxes on the
 * server. The at and road helpers come from RoadPaintingTest through the static import, so both
 * classes read positions the same way. Each test places neighbours in a chosen order and checks
 * that the shape or connection properties of the earlier blocks update, including after a
 * neighbour is broken or turned.
 */
package com.brarofen.trafficengine;

import static com.brarofen.trafficengine.RoadPaintingTest.*;
import static net.minecraft.world.level.block.state.properties.StairsShape.*;
import static org.junit.jupiter.api.Assertions.*;

import com.brarofen.trafficengine.block.AsphaltCurb;
import com.brarofen.trafficengine.block.AsphaltSpeedBumpBlock;
import com.brarofen.trafficengine.block.SidewalkSlopeBlock;
import com.brarofen.trafficengine.data.PaintColor;
import launch.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Curbs, speed bumps, the sidewalk slope and connected road markings. */
class RoadBlocksTest {
    @BeforeEach
    void start() throws Exception {
        Game.start();
    }

    /**
     * Returns the first box of the shape the block state reports at that position. The assertions
     * read its fields to compare heights and extents.
     */
    static AABB box(int x, int y, int z) { return at(x, y, z).m_60808_(Game.server, new BlockPos(x, y, z)).m_83299_().get(0); }
    /**
     * Reads the PipeBlock side property for the given side from the state at y 0.
     */
    static boolean joined(int x, int z, Direction side) { return at(x, 0, z).m_61143_(PipeBlock.f_55154_.get(side)); }

    @Test
    void curbsFormCorners() {
        // The first curb is placed at yaw 0 and its east neighbour at yaw 90, so the second curb
        // is expected to become an outer corner.
        Game.play("give trafficengine:asphalt_curb 9", "look 0 0", "use 0 0 0 up", "look 90 0", "use 1 0 0 up");
        assertEquals(STRAIGHT, at(0, 0, 0).m_61143_(AsphaltCurb.SHAPE));
        assertEquals(OUTER_LEFT, at(1, 0, 0).m_61143_(AsphaltCurb.SHAPE));
        // a curb placed behind turns its neighbour into an inner corner; breaking it straightens it again
        Game.play("look 0 0", "use 5 0 0 up", "look 270 0", "use 5 0 -1 up");
        assertEquals(INNER_LEFT, at(5, 0, 0).m_61143_(AsphaltCurb.SHAPE));
        Game.play("break 5 0 -1");
        assertEquals(STRAIGHT, at(5, 0, 0).m_61143_(AsphaltCurb.SHAPE));
        // no corner cuts into a straight run
        Game.play("look 0 0", "use 9 0 0 up", "look 270 0", "use 10 0 1 up", "look 0 0", "use 10 0 0 up");
        assertEquals(STRAIGHT, at(10, 0, 0).m_61143_(AsphaltCurb.SHAPE));
        // a curb slope counts as a curb
        Game.play("give trafficengine:asphalt_curb_slope", "look 180 0", "use 0 0 4 up", "give trafficengine:asphalt_curb", "look 90 0", "use 1 0 4 up");
        assertEquals(OUTER_RIGHT, at(1, 0, 4).m_61143_(AsphaltCurb.SHAPE));
    }

    @Test
    void asphaltSpeedBumpConnectsTurnsPaintsAndStrips() {
        // Three bumps in a row along x plus one at 1 0 1 beside the middle. The assertions expect
        // the middle cell to carry both START and END, the west end only START, and the side cell
        // neither.
        Game.play("give trafficengine:rubber_speed_bump 4", "look 0 0", "use 0 0 0 up", "use 1 0 0 up", "use 2 0 0 up", "use 1 0 1 up");
        assertTrue(at(1, 0, 0).m_61143_(AsphaltSpeedBumpBlock.START) && at(1, 0, 0).m_61143_(AsphaltSpeedBumpBlock.END));
        assertTrue(at(0, 0, 0).m_61143_(AsphaltSpeedBumpBlock.START) && !at(0, 0, 0).m_61143_(AsphaltSpeedBumpBlock.END));
        assertFalse(at(1, 0, 1).m_61143_(AsphaltSpeedBumpBlock.START) || at(1, 0, 1).m_61143_(AsphaltSpeedBumpBlock.END));
        // a wrench turn across the row parts it; a second turn joins it again
        Game.play("give trafficengine:wrench", "use 1 0 0 up");
        assertEquals(Direction.WEST, at(1, 0, 0).m_61143_(AsphaltSpeedBumpBlock.FACING));
        assertFalse(at(1, 0, 0).m_61143_(AsphaltSpeedBumpBlock.START) || at(0, 0, 0).m_61143_(AsphaltSpeedBumpBlock.START));
        assertTrue(box(1, 0, 0).f_82288_ > 0 && box(0, 0, 0).f_82288_ == 0);
        Game.play("use 1 0 0 up");
        assertTrue(at(1, 0, 0).m_61143_(AsphaltSpeedBumpBlock.END) && at(0, 0, 0).m_61143_(AsphaltSpeedBumpBlock.START));
        Game.play("give trafficengine:yellow_paint_brush", "use 1 0 0 up");
        assertEquals(PaintColor.YELLOW, be(1, 0, 0).getColor());
        // The color is also checked on the client's block entity, so the paint has to reach the
        // client copy, not just the server.
        assertEquals(PaintColor.YELLOW, ((com.brarofen.trafficengine.block.entity.ColoredBlockEntity) Game.client.m_7702_(new BlockPos(1, 0, 0))).getColor());
        // Attacking with a wrench leaves the paint in place; only the white brush attack below
        // strips it back to NONE.
        Game.play("give trafficengine:wrench", "attack 1 0 0");
        assertEquals(PaintColor.YELLOW, be(1, 0, 0).getColor());
        Game.play("give trafficengine:white_paint_brush", "attack 1 0 0");
        assertEquals(PaintColor.NONE, be(1, 0, 0).getColor());
    }

    @Test
    void plainSpeedBumpsFaceThePlayerAndShapeByAxis() {
        // A speed bump at yaw 90, then speed cushions at yaw 0 and yaw 90, so the two cushions
        // differ only in axis.
        Game.play("give trafficengine:speed_bump", "look 90 0", "use 0 0 0 up", "give trafficengine:speed_cushion 2", "look 0 0", "use 2 0 0 up", "look 90 0", "use 4 0 0 up");
        assertEquals(Direction.WEST, at(0, 0, 0).m_61143_(net.minecraft.world.level.block.HorizontalDirectionalBlock.f_54117_));
        assertEquals(0.25, box(0, 0, 0).f_82288_, 1e-6);
        assertEquals(1, box(0, 0, 0).f_82293_, 1e-6);
        // The cushion at yaw 0 gets 3/16 in this field and the one at yaw 90 gets 1/16, which
        // shows the shape depends on the axis.
        assertEquals(3 / 16D, box(2, 0, 0).f_82288_, 1e-6);
        assertEquals(1 / 16D, box(4, 0, 0).f_82288_, 1e-6);
    }

    @Test
    void sidewalkSlopeStacksLayersAndShapes() {
        Game.play("give trafficengine:sidewalk_slope 20");
        // Nine clicks on the same top face: eight fill the block to eight layers and the ninth
        // starts a one-layer slope above it.
        for (int i = 0; i < 9; i++) Game.play("use 0 0 0 up");
        assertEquals(8, at(0, 0, 0).m_61143_(SidewalkSlopeBlock.LAYERS));
        assertEquals(1, at(0, 1, 0).m_61143_(SidewalkSlopeBlock.LAYERS));
        // a side click places a new slope beside it
        Game.play("use 0 1 0 north", "use 0 1 0 up", "use 0 1 0 up");
        assertEquals(1, at(0, 1, -1).m_61143_(SidewalkSlopeBlock.LAYERS));
        assertEquals(3, at(0, 1, 0).m_61143_(SidewalkSlopeBlock.LAYERS));
        // Three layers give 6/16, so each layer adds 2/16. A full block of eight layers reaches 1.
        assertEquals(6 / 16D, box(0, 1, 0).f_82292_, 1e-6);
        assertEquals(1, box(0, 0, 0).f_82292_, 1e-6);
        BlockState state = at(0, 1, 0);
        // Four layers still pass the LAND path check and five do not, which puts the cut-off
        // between them.
        assertTrue(state.m_60734_().m_7357_(state.m_61124_(SidewalkSlopeBlock.LAYERS, 4), Game.server, new BlockPos(0, 0, 0), PathComputationType.LAND));
        assertFalse(state.m_60734_().m_7357_(state.m_61124_(SidewalkSlopeBlock.LAYERS, 5), Game.server, new BlockPos(0, 0, 0), PathComputationType.LAND));
        // A slope placed into water keeps the water as a waterlogged state, with water as its
        // fluid.
        Game.play("setblock 3 0 0 minecraft:water", "use 3 0 0 up");
        assertTrue(at(3, 0, 0).m_61143_(SidewalkSlopeBlock.WATERLOGGED));
        assertEquals(Fluids.f_76193_, at(3, 0, 0).m_60819_().m_76152_());
    }

    @Test
    void connectedMarkingsJoinNeighboursOfTheirStyle() {
        road(0, 0, 2, 1);
        // Three style-0 markings at 0 0 0, 1 0 0 and 0 0 1, and one style-1 marking at 2 0 0 next
        // to the style-0 cell at 1 0 0.
        Game.play("give trafficengine:white_paint_brush 1 {road_line_style:0}", "use 0 0 0 up", "use 1 0 0 up", "use 0 0 1 up",
                "give trafficengine:white_paint_brush 1 {road_line_style:1}", "use 2 0 0 up");
        assertTrue(joined(0, 0, Direction.EAST) && joined(0, 0, Direction.SOUTH) && joined(1, 0, Direction.WEST) && joined(0, 1, Direction.NORTH));
        // The style-1 cell at 2 0 0 and its style-0 neighbour at 1 0 0 must not join each other,
        // because their styles differ.
        assertFalse(joined(0, 0, Direction.WEST) || joined(1, 0, Direction.EAST) || joined(2, 0, Direction.WEST));
        // The client must hold the same state as the server, so the connection properties are
        // synced.
        assertEquals(at(0, 0, 0), Game.client.m_8055_(new BlockPos(0, 0, 0)));
        Game.play("break 1 0 0");
        assertFalse(joined(0, 0, Direction.EAST));
    }
}
