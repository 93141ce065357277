package com.brarofen.trafficengine;

import static org.junit.jupiter.api.Assertions.*;

import com.brarofen.trafficengine.block.data.RoadType;
import com.brarofen.trafficengine.client.model.EmissiveQuad;
import com.brarofen.trafficengine.client.model.GroundedSpeedBumpModel;
import com.brarofen.trafficengine.data.PaintColor;
import java.util.ArrayList;
import java.util.List;
import launch.Game;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemModelGenerator;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Block models as the model manager bakes them, drawn as the chunk renderer draws them ("model"), and the map colour. */
class ModelsTest {
    @BeforeEach
    void start() throws Exception {
        Game.start();
        Game.play("tick"); // as after joining a world: the coloured light drops the last world's
    }

    static List<BakedQuad> quads(int x) {
        BlockState state = Game.client.m_8055_(new BlockPos(x, 0, 0));
        BakedModel model = Game.mc.m_91289_().m_110910_(state);
        List<BakedQuad> quads = new ArrayList<>(model.m_213637_(state, null, RandomSource.m_216335_(0)));
        for (Direction side : Direction.values()) quads.addAll(model.m_213637_(state, side, RandomSource.m_216335_(0)));
        return quads;
    }

    /** The first drawn quad of a face: its colour and light, as "model" prints them. */
    static String face(String out, String side) {
        String line = out.lines().filter(l -> l.startsWith("  BakedQuad " + side + " ")).findFirst().orElseThrow();
        return line.substring(line.indexOf(" colour "));
    }

    static int map(int x, int z) {
        String out = Game.play("map " + x + " " + z);
        return Integer.parseInt(out.substring(out.lastIndexOf('#') + 1).strip(), 16);
    }

    @Test
    void paintedRoadModelsCarryTheirPaint() {
        Game.play("setblock 0 0 0 trafficengine:asphalt", "setblock 0 0 1 trafficengine:asphalt", "setblock 2 0 0 trafficengine:asphalt",
                "give trafficengine:yellow_paint_brush 1 {road_line_style:0}", "use 0 0 0 up", "use 0 0 1 up");
        // A connected road: its base model, and one yellow stroke quad laid just above the top.
        String road = Game.play("model 0 0 1");
        assertTrue(road.startsWith("cutout:"));
        List<String> strokes = road.lines().filter(l -> l.contains("tint 1 trafficengine:block/sign_blank")).toList();
        assertEquals(1, strokes.size());
        assertTrue(strokes.get(0).contains(" up ") && strokes.get(0).contains(" 1.003 ") && strokes.get(0).contains("colour #F2C12E"));
        // A full paint keeps the base's shape, whitened and tinted with the paint.
        Game.play("give trafficengine:yellow_paint_brush", "use 2 0 0 up");
        String painted = Game.play("model 2 0 0");
        assertEquals(6, painted.lines().filter(l -> l.contains("tint 1 trafficengine:block/sign_blank") && l.contains("colour #F2C12E")).count());
        assertFalse(painted.contains("trafficengine:block/asphalt "));
    }

    @Test
    void speedBumpModelIsClippedAtTheGround() {
        Game.play("setblock 0 0 0 trafficengine:speed_bump");
        assertInstanceOf(GroundedSpeedBumpModel.class, Game.mc.m_91289_().m_110910_(Game.client.m_8055_(new BlockPos(0, 0, 0))));
        List<BakedQuad> quads = quads(0);
        // The ramps' undersides reach the ground and stop there; their feet, wholly below it, are gone.
        float low = Float.MAX_VALUE;
        for (BakedQuad quad : quads) for (int i = 0; i < 4; i++) low = Math.min(low, Float.intBitsToFloat(quad.m_111303_()[i * 8 + 1]));
        assertEquals(0, low, 1e-6);
        assertEquals(13, quads.size());
    }

    @Test
    void emissiveFaceBakesFullBright() {
        Game.play("setblock 0 0 0 trafficengine:fluorescent_tube_lamp");
        for (BakedQuad quad : quads(0)) {
            boolean tube = quad.m_111306_() == Direction.DOWN;
            assertEquals(tube, quad instanceof EmissiveQuad);
            assertEquals(!tube, quad.m_111307_(), "shade");
            assertEquals(tube, quad.m_111303_()[6] == LightTexture.f_173040_);
        }
        // Wrapping a quad leaves the quad it wraps as it was.
        BakedQuad plain = quads(0).stream().filter(quad -> !(quad instanceof EmissiveQuad)).findFirst().orElseThrow();
        int light = plain.m_111303_()[6];
        new EmissiveQuad(plain);
        assertEquals(light, plain.m_111303_()[6]);
    }

    @Test
    void litTrafficLightTintsTheFacesAroundIt() {
        Game.play("setblock 0 0 0 trafficengine:asphalt", "setblock 2 0 0 trafficengine:traffic_light", "power 2 0 0 on", "tick 2");
        String lit = Game.play("model 0 0 0"), plain = " colour #FFFFFF light F00000";
        String east = face(lit, "east"), up = face(lit, "up");
        int colour = Integer.parseInt(east.substring(9, 15), 16);
        assertTrue((colour >> 16) > (colour & 255), "reddened: " + east);
        assertFalse(east.endsWith("light F00000"), "brighter");
        assertEquals(plain, face(lit, "west"), "the face turned away");
        // Blocks the player sets beside the light cut the way to the cell above; breaking one opens it again.
        Game.play("give trafficengine:asphalt 2", "use 1 0 0 up", "use 1 0 0 up", "tick 2");
        assertEquals(plain, face(Game.play("model 0 0 0"), "up"));
        Game.play("break 1 1 0", "tick 2");
        assertEquals(up, face(Game.play("model 0 0 0"), "up"));
        Game.play("power 2 0 0 off", "tick 2");
        assertEquals(plain, face(Game.play("model 0 0 0"), "east"));
        // A lamp tints only once painted a colour other than white.
        Game.play("setblock 5 0 0 trafficengine:asphalt", "setblock 6 0 0 trafficengine:fluorescent_tube_lamp", "tick 2");
        assertTrue(face(Game.play("model 5 0 0"), "up").startsWith(" colour #FFFFFF "));
        Game.play("data 6 0 0 {color:4}", "tick 2");
        assertFalse(face(Game.play("model 5 0 0"), "up").startsWith(" colour #FFFFFF "));
    }

    @Test
    void itemModelLayersReachLayer8() {
        assertEquals(List.of("layer0", "layer1", "layer2", "layer3", "layer4", "layer5", "layer6", "layer7", "layer8"), ItemModelGenerator.f_111635_);
    }

    @Test
    void journeyMapShowsTheRoadPaint() {
        Game.play("setblock 0 0 0 trafficengine:asphalt", "setblock 2 0 0 trafficengine:asphalt", "setblock 2 0 1 trafficengine:asphalt",
                "setblock 4 0 0 trafficengine:traffic_light", "give trafficengine:yellow_paint_brush", "use 0 0 0 up",
                "give trafficengine:yellow_paint_brush 1 {road_line_style:0}", "use 2 0 0 up", "use 2 0 1 up");
        int yellow = PaintColor.YELLOW.getTextureColor().getAsARGB() & 0xFFFFFF, asphalt = RoadType.ASPHALT.getColor() & 0xFFFFFF;
        assertEquals(yellow, map(0, 0));
        // A connected road blends its stroke into the asphalt by the share of the top it covers.
        int blend = map(2, 1);
        assertNotEquals(yellow, blend);
        assertNotEquals(asphalt, blend);
        for (int shift = 0; shift < 24; shift += 8) {
            int c = blend >> shift & 255, a = asphalt >> shift & 255, y = yellow >> shift & 255;
            assertTrue(c >= Math.min(a, y) && c <= Math.max(a, y));
        }
        assertEquals(0xFFFFFF, map(4, 0), "not a road: JourneyMap's own colour");
    }
}
