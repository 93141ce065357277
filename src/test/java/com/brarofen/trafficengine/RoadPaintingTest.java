/*
 * Lays asphalt with setblock commands and paints it with brushes whose settings are passed as item
 * NBT or through the settings packet, then reads block ids, state properties and block entities
 * back from the server. Single clicks paint one cell, while batch, path and area modes collect
 * clicks until enough points are chosen and then paint all cells at once. Paint left on the brush
 * is checked against the number of cells painted, starting from 128 on a fresh brush. Refusals are
 * matched by their chat text and must leave the world, the paint and the selection unchanged.
 */
package com.brarofen.trafficengine;

import static org.junit.jupiter.api.Assertions.*;

import com.brarofen.trafficengine.block.ConnectedRoadBlock;
import com.brarofen.trafficengine.block.data.ConnectedLineStyle;
import com.brarofen.trafficengine.block.data.RoadBlock;
import com.brarofen.trafficengine.block.entity.ColoredBlockEntity;
import com.brarofen.trafficengine.data.PaintColor;
import com.brarofen.trafficengine.item.BrushItem;
import com.brarofen.trafficengine.network.NetworkDirection;
import com.brarofen.trafficengine.network.packets.cts.PaintBrushPacket;
import com.brarofen.trafficengine.registry.ModNetworkManager;
import java.util.ArrayList;
import java.util.List;
import launch.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Brush painting: single cell, straight batch, curve, roundabout, area; the settings packet; refusals. */
class RoadPaintingTest {
    @BeforeEach
    void start() throws Exception {
        Game.start();
    }

    /** Asphalt on y 0 over the box. */
    static void road(int x0, int z0, int x1, int z1) {
        // Builds one setblock line per cell of the inclusive box and sends them all in a single
        // play call.
        List<String> lines = new ArrayList<>();
        for (int x = x0; x <= x1; x++) for (int z = z0; z <= z1; z++) lines.add("setblock " + x + " 0 " + z + " trafficengine:asphalt");
        Game.play(lines.toArray(String[]::new));
    }

    static BlockState at(int x, int y, int z) { return Game.server.m_8055_(new BlockPos(x, y, z)); }
    static String id(int x, int y, int z) { return BuiltInRegistries.f_256975_.m_7981_(at(x, y, z).m_60734_()).m_135815_(); }
    /**
     * Casts the server's block entity at the position. The callers only use this on cells that
     * have been painted.
     */
    static ColoredBlockEntity be(int x, int y, int z) { return (ColoredBlockEntity) Game.server.m_7702_(new BlockPos(x, y, z)); }
    static int paint() { return BrushItem.getPaint(Game.sp.m_21205_()); }

    @Test
    void singleCellPaintsPatternSpendsPaintAndRefusesOffRoadOrWithoutPaint() {
        road(0, 0, 2, 0);
        Game.play("give trafficengine:red_paint_brush", "use 0 0 0 up");
        assertEquals("asphalt_pattern_0", id(0, 0, 0));
        assertTrue(at(0, 0, 0).m_61143_(RoadBlock.BASE_PAINTED));
        assertEquals(PaintColor.RED, be(0, 0, 0).getColor());
        assertEquals(PaintColor.RED, ((ColoredBlockEntity) Game.client.m_7702_(new BlockPos(0, 0, 0))).getColor());
        // A fresh brush holds 128 paint and one cell costs one, leaving 127.
        assertEquals(127, paint());
        String out = Game.play("setblock 4 0 0 minecraft:stone", "use 4 0 0 up");
        assertTrue(out.contains("Click a road block.") && Game.mc.f_91080_ == null, out);
        // A brush given with paint 0 is refused and the cell stays plain asphalt.
        assertTrue(Game.play("give trafficengine:yellow_paint_brush 1 {paint:0}", "use 1 0 0 up").contains("Not enough paint."));
        assertEquals("asphalt", id(1, 0, 0));
        // In creative the cell is painted while the brush's paint stays at 0.
        Game.play("creative on", "use 1 0 0 up");
        assertEquals("asphalt_pattern_0", id(1, 0, 0));
        assertEquals(0, paint());
        // an automatic style on one cell: the player's facing and the stored line position
        Game.play("creative off", "look 90 0", "give trafficengine:white_paint_brush 1 {road_line_style:2,road_line_position:1}", "use 2 0 0 up");
        assertEquals(ConnectedLineStyle.DOUBLE, at(2, 0, 0).m_61143_(ConnectedRoadBlock.STYLE));
        assertEquals(Direction.WEST, at(2, 0, 0).m_61143_(RoadBlock.FACING));
        assertEquals(1, be(2, 0, 0).getAutomaticLinePosition());
    }

    @Test
    void straightBatchOfThreeLanesDashed() {
        road(-2, 0, 2, 9);
        Game.play("give trafficengine:white_paint_brush 1 {road_batch:1b,road_width:3,road_line_style:1}");
        // The first batch click only records the start and paints nothing.
        assertTrue(Game.play("use 0 0 0 up").contains("Start selected"));
        assertEquals("asphalt", id(0, 0, 0));
        // Three lanes from x -1 to 1, over z 0 to 8, make 3 times 9 = 27 cells.
        assertTrue(Game.play("use 0 0 8 up").contains("Painted 27 blocks."));
        for (int x = -1; x <= 1; x++) for (int z = 0; z <= 8; z++) {
            assertEquals(ConnectedLineStyle.DASHED, at(x, 0, z).m_61143_(ConnectedRoadBlock.STYLE));
            assertEquals(PaintColor.WHITE, be(x, 0, z).getMarkingColor());
            // dashes of 2 with gaps of 2 from z 0: strokes on z 0, 1, 4, 5, 8 only
            assertEquals(z % 4 < 2, be(x, 0, z).getStrokeVertices().length > 0, x + " " + z);
        }
        assertEquals("asphalt", id(2, 0, 4));
        assertEquals("asphalt", id(0, 0, 9));
        // Only stroke cells cost paint: 3 lanes times the 5 stroke rows is 15, although the gap
        // cells still take the dashed style.
        assertEquals(128 - 15, paint());
        // double: two bands, 3/16 either side of the centre, 1/4 wide
        road(5, 0, 5, 4);
        Game.play("give trafficengine:white_paint_brush 1 {road_batch:1b,road_line_style:2}", "use 5 0 0 up", "use 5 0 4 up");
        // The vertices are stored as x, y, z triples, so the loop reads every third value as x.
        float[] s = be(5, 0, 2).getStrokeVertices();
        float min = 1, max = 0;
        for (int i = 0; i < s.length; i += 3) {
            min = Math.min(min, s[i]);
            max = Math.max(max, s[i]);
            // Bands 1/4 wide centred 3/16 either side of 0.5, at 0.3125 and 0.6875, cover 0.1875
            // to 0.4375 and 0.5625 to 0.8125. The 1/8 between them must stay empty.
            assertTrue(s[i] <= 0.4375f || s[i] >= 0.5625f);
        }
        assertEquals(0.1875f, min, 1e-4);
        assertEquals(0.8125f, max, 1e-4);
    }

    @Test
    void settingsPacketReachesBrushAndPainting() {
        road(0, 0, 0, 4);
        assertTrue(Game.play("give trafficengine:white_paint_brush 1 {road_batch:1b}", "use 0 0 0 up").contains("Start selected"));
        // width 3 keeps no side position; the selection is cleared
        ModNetworkManager.PAINT_BRUSH.send(NetworkDirection.toServer(), new PaintBrushPacket(7, 0, true, 4, 4, 1, 0, 0, 0, InteractionHand.MAIN_HAND));
        var tag = Game.sp.m_21205_().m_41783_();
        assertEquals(7, tag.m_128451_("pattern"));
        assertEquals(3, tag.m_128451_("road_width"));
        assertEquals(4, tag.m_128451_("road_dash_gap"));
        assertEquals(0, tag.m_128451_("road_line_position"));
        assertFalse(tag.m_128441_("road_paint_start"));
        // a thin line one lane wide on the left: running south, left is east, at x 0.75
        ModNetworkManager.PAINT_BRUSH.send(NetworkDirection.toServer(), new PaintBrushPacket(7, 0, true, 1, 2, 1, 0, 0, 0, InteractionHand.MAIN_HAND));
        assertEquals(1, tag.m_128451_("road_line_position"));
        Game.play("use 0 0 0 up", "use 0 0 4 up");
        float[] s = be(0, 0, 2).getStrokeVertices();
        // On a line running south from 0 0 0 to 0 0 4, position 1 falls on the east side at x
        // 0.75. The 0.0626 tolerance is just over 1/16.
        for (int i = 0; i < s.length; i += 3) assertEquals(0.75, s[i], 0.0626);
        assertEquals(ConnectedLineStyle.SOLID, at(0, 0, 2).m_61143_(ConnectedRoadBlock.STYLE));
        // pattern mode with pattern 7 paints the pattern block
        ModNetworkManager.PAINT_BRUSH.send(NetworkDirection.toServer(), new PaintBrushPacket(7, -1, false, 1, 2, 0, 0, 0, 0, InteractionHand.MAIN_HAND));
        Game.play("use 0 0 3 up");
        assertEquals("asphalt_pattern_7", id(0, 0, 3));
        assertEquals(PaintColor.WHITE, be(0, 0, 3).getMarkingColor());
    }

    @Test
    void curveThroughThreePointsAndBadPaths() {
        road(-6, 0, 6, 6);
        Game.play("give trafficengine:yellow_paint_brush 1 {road_batch:1b,road_line_style:0,road_path_shape:1}");
        // After two clicks the reply counts two of the three points needed for a curve.
        assertTrue(Game.play("use -6 0 0 up", "use 0 0 6 up").contains("Point 2 of 3 selected."));
        Game.play("use 6 0 0 up");
        int painted = 0;
        for (int x = -6; x <= 6; x++) for (int z = 0; z <= 6; z++) {
            if (id(x, 0, z).equals("asphalt")) continue;
            painted++;
            // every painted cell lies near the circle of radius 6 around (0, 0)
            assertEquals(6, Math.hypot(x, z), 1.5, x + " " + z);
            assertEquals(PaintColor.YELLOW, be(x, 0, z).getMarkingColor());
        }
        assertTrue(painted > 18);
        // Each painted cell costs exactly one paint.
        assertEquals(128 - painted, paint());
        assertNotEquals("asphalt", id(-6, 0, 0));
        assertNotEquals("asphalt", id(0, 0, 6));
        assertNotEquals("asphalt", id(6, 0, 0));
        // points in a line, a point at another height, pattern mode
        Game.play("setblock 0 1 3 trafficengine:asphalt");
        // Three points on one line cannot define a curve and are refused.
        assertTrue(Game.play("use -4 0 1 up", "use -4 0 2 up", "use -4 0 3 up").contains("Those points do not form a path."));
        assertTrue(Game.play("use 0 1 3 up").contains("Those points do not form a path."));
        // A white brush with a path shape but no line style is in pattern mode, and curves require
        // an automatic style.
        assertTrue(Game.play("give trafficengine:white_paint_brush 1 {road_batch:1b,road_path_shape:1}", "use 0 0 0 up").contains("need an automatic line style"));
    }

    @Test
    void roundaboutThroughFourPoints() {
        road(-6, -6, 6, 4);
        // Line style 3 is WIDE and path shape 2 takes four points, closing them into a ring.
        Game.play("give trafficengine:white_paint_brush 1 {road_batch:1b,road_line_style:3,road_path_shape:2}");
        assertTrue(Game.play("use -5 0 -1 up", "use 0 0 -5 up", "use 5 0 -1 up").contains("Point 3 of 4 selected."));
        Game.play("use 0 0 3 up");
        int painted = 0;
        for (int x = -6; x <= 6; x++) for (int z = -6; z <= 4; z++) if (!id(x, 0, z).equals("asphalt")) {
            painted++;
            assertEquals(ConnectedLineStyle.WIDE, at(x, 0, z).m_61143_(ConnectedRoadBlock.STYLE));
        }
        // the closed ring: all four sides painted, the middle left alone
        for (int[] p : new int[][] {{-5, -1}, {0, -5}, {5, -1}, {0, 3}}) assertNotEquals("asphalt", id(p[0], 0, p[1]));
        // The cell midway between the clicked points is inside the ring and must stay plain
        // asphalt.
        assertEquals("asphalt", id(0, 0, -1));
        assertTrue(painted > 28);
        assertEquals(128 - painted, paint());
    }

    @Test
    void areasFromTwoThreeAndFourCorners() {
        road(-4, -4, 6, 6);
        // Area style 3 fills the area with the pattern-0 block using the brush color as its base.
        Game.play("give trafficengine:red_paint_brush 1 {road_area_style:3}");
        assertTrue(Game.play("use 0 0 0 up").contains("Corner 1 of 2 selected."));
        Game.play("use 2 0 1 up");
        // Corners 0 0 0 and 2 0 1 span an inclusive 3 by 2 area. Its six cells cost 6 paint,
        // leaving 122.
        for (int x = 0; x <= 2; x++) for (int z = 0; z <= 1; z++) {
            assertEquals("asphalt_pattern_0", id(x, 0, z));
            assertEquals(Direction.NORTH, at(x, 0, z).m_61143_(RoadBlock.FACING));
            assertEquals(PaintColor.RED, be(x, 0, z).getColor());
        }
        assertEquals("asphalt", id(3, 0, 0));
        assertEquals(122, paint());
        // a triangle outline over the red cells keeps their red base
        Game.play("give trafficengine:blue_paint_brush 1 {road_area_style:1,road_area_shape:1}", "use -4 0 -4 up", "use 4 0 -4 up", "use 0 0 4 up");
        assertEquals(ConnectedLineStyle.WIDE, at(-4, 0, -4).m_61143_(ConnectedRoadBlock.STYLE));
        assertEquals(PaintColor.BLUE, be(0, 0, 4).getMarkingColor());
        assertEquals(PaintColor.RED, be(1, 0, 1).getColor());
        assertTrue(at(1, 0, 1).m_61143_(RoadBlock.BASE_PAINTED));
        // This cell lies inside the triangle and off its outline, so an outline-only style leaves
        // it unpainted.
        assertEquals("asphalt", id(0, 0, -2));
        // four corners: another height, a repeated corner, corners in a line, too far
        Game.play("setblock 0 1 6 trafficengine:asphalt", "give trafficengine:green_paint_brush 1 {road_area_style:2,road_area_shape:2}", "use -4 0 6 up");
        assertTrue(Game.play("use 0 1 6 up").contains("Those corners do not form an area."));
        assertTrue(Game.play("use -4 0 6 up").contains("Those corners do not form an area."));
        assertTrue(Game.play("use -3 0 6 up", "use -2 0 6 up", "use -1 0 6 up").contains("Those corners do not form an area."));
        assertEquals("asphalt", id(-3, 0, 6));
        // A corner 300 blocks away is refused as too far before anything is painted.
        assertTrue(Game.play("setblock 300 0 6 trafficengine:asphalt", "use 300 0 6 up").contains("That is too far to paint at once."));
        // A fresh brush with four corners of a 2 by 2 square is accepted and paints in green.
        Game.play("give trafficengine:green_paint_brush 1 {road_area_style:2,road_area_shape:2}", "use 6 0 6 up", "use 5 0 5 up", "use 6 0 5 up", "use 5 0 6 up");
        assertNotEquals("asphalt", id(5, 0, 5));
        assertEquals(PaintColor.GREEN, be(5, 0, 5).getMarkingColor());
    }

    @Test
    void batchRefusalsKeepWorldPaintAndSelection() {
        road(0, 0, 0, 4);
        // With only 4 paint, the five-cell line from 0 0 0 to 0 0 4 is refused. The next click,
        // 300 blocks out, is refused as too far.
        Game.play("setblock 0 0 300 trafficengine:asphalt", "give trafficengine:white_paint_brush 1 {road_batch:1b,road_line_style:0,paint:4}", "use 0 0 0 up");
        assertTrue(Game.play("use 0 0 4 up").contains("Not enough paint."));
        assertTrue(Game.play("use 0 0 300 up").contains("That is too far to paint at once."));
        assertEquals("asphalt", id(0, 0, 2));
        assertEquals(4, paint());
        // the start is kept: in creative the line goes from it, free
        assertTrue(Game.play("creative on", "use 0 0 4 up", "creative off").contains("Painted 5 blocks."));
        assertEquals(4, paint());
        // a route that climbs: each cell at its own surface height; a slope keeps its layers
        Game.play("setblock 3 0 0 trafficengine:asphalt", "setblock 3 1 1 trafficengine:asphalt", "setblock 3 2 2 trafficengine:asphalt_slope[layers=3]",
                "setblock 3 1 2 trafficengine:asphalt", "give trafficengine:white_paint_brush 1 {road_batch:1b,road_line_style:0}", "use 3 0 0 up", "use 3 2 2 up");
        assertEquals("connected_asphalt", id(3, 1, 1));
        assertEquals("connected_asphalt_slope", id(3, 2, 2));
        assertEquals(3, at(3, 2, 2).m_61143_(com.brarofen.trafficengine.block.AsphaltSlope.LAYERS));
        assertEquals("asphalt", id(3, 1, 2));
    }
}
