/*
 * Places blocks and sets their data with play commands, then renders one position at a time and
 * counts what was drawn by parsing the printed text. The render output lists the quads per render
 * type, and some lines print one quad each with its color, light and vertex coordinates. The
 * quads, lines and height helpers read that text with regular expressions or plain substring
 * checks. Each test compares counts before and after a state change (power, ticks, data) to show
 * what the renderer reacts to.
 */
package com.brarofen.trafficengine;

import static org.junit.jupiter.api.Assertions.*;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import launch.Game;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The block-entity renderers, run by the game's dispatcher on the client copy ("render" prints the quads by render type). */
class RenderersTest {
    @BeforeEach
    void start() throws Exception {
        Game.start();
    }

    static String render(int x) {
        // Renders the block at x, 0, 0 and returns the printed output for the helpers below to
        // parse.
        return Game.play("render " + x + " 0 0");
    }

    /** Quads drawn in the render types whose name starts with type. */
    static int quads(String out, String type) {
        // With (?m), ^ and $ match at each line. Pattern.quote keeps brackets and dots in texture
        // names literal. Every render type whose name starts with the prefix is summed, so an
        // empty prefix totals all quads.
        Matcher m = Pattern.compile("(?m)^" + Pattern.quote(type) + ".*: (\\d+) quads$").matcher(out);
        int n = 0;
        while (m.find()) n += Integer.parseInt(m.group(1));
        return n;
    }

    /** Quads (printed one a line) that hold this text. */
    static long lines(String out, String text) {
        // Quad lines are the ones indented by two spaces and starting with a bracket. Each
        // matching line counts once, however often the text occurs in it.
        return out.lines().filter(l -> l.startsWith("  [") && l.contains(text)).count();
    }

    static double height(String out) {
        // Takes the middle value of each parenthesised three-number group as y. For example, (0
        // 0.2 1) and (0 1.2 1) give a height of 1.0. With no match, the result is
        // -Double.MAX_VALUE minus Double.MAX_VALUE, which is negative infinity.
        Matcher m = Pattern.compile("\\(\\S+ (\\S+) \\S+\\)").matcher(out);
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        while (m.find()) {
            min = Math.min(min, Double.parseDouble(m.group(1)));
            max = Math.max(max, Double.parseDouble(m.group(1)));
        }
        return max - min;
    }

    @Test
    void trafficLightLightsItsLampsAndCountsDown() {
        Game.play("setblock 0 0 0 trafficengine:traffic_light", "data 0 0 0 {type:1}", "power 0 0 0 on", "tick 5");
        String red = render(0);
        // Red lit full-bright (both windings); yellow and the timer slot dark; 5 s left drawn as five segments.
        assertEquals(2, lines(red, "#FFFF2A1E"));
        assertEquals(2, lines(red, "light F000F0"));
        assertEquals(4, lines(red, "#FF262626"));
        // Ten gui quads for five seconds means two quads per remaining second, so the 20 extra
        // ticks below drop the count to eight.
        assertEquals(10, quads(red, "gui"));
        Game.play("tick 20");
        assertEquals(8, quads(render(0), "gui"), "4 s left");
        Game.play("power 0 0 0 off", "tick");
        String off = render(0);
        assertEquals(0, lines(off, "light F000F0"));
        assertEquals(0, quads(off, "gui"));
    }

    @Test
    void trafficSignDrawsItsPatternAndPlate() {
        String front = "{front:{name:\"no_entry\",shape:\"circle\",texture:\"trafficengine:textures/sign/circle/no_entry.png\"}}";
        Game.play("setblock 0 0 0 trafficengine:traffic_sign", "setblock 1 0 0 trafficengine:traffic_sign[wall_mounted=true]",
                "setblock 2 0 0 trafficengine:double_sided_traffic_sign");
        // The empty prefix sums every render type, so a sign with no pattern must draw nothing at
        // all.
        assertEquals(0, quads(render(0), ""), "no pattern, nothing drawn");
        // Replacing the closing "}}" with "},back:" and appending a second object gives the
        // double-sided sign both a front and a back compound.
        Game.play("data 0 0 0 " + front, "data 1 0 0 " + front, "data 2 0 0 " + front.replace("}}", "},back:")
                + "{name:\"give_way\",shape:\"triangle\",texture:\"trafficengine:textures/sign/triangle/give_way.png\"}}");
        String free = render(0), wall = render(1), both = render(2);
        assertEquals(1, quads(free, "text[trafficengine:textures/sign/circle/no_entry.png]"));
        assertEquals(1, quads(free, "text[trafficengine:textures/sign/back/circle.png]"));
        assertEquals(1, quads(wall, "text[trafficengine:textures/sign/circle/no_entry.png]"));
        // The prefix stops at the folder, so no texture of any shape under the back folder may be
        // drawn on the wall sign.
        assertEquals(0, quads(wall, "text[trafficengine:textures/sign/back/"), "a wall sign shows no plate back");
        assertEquals(1, quads(both, "text[trafficengine:textures/sign/circle/no_entry.png]"));
        assertEquals(1, quads(both, "text[trafficengine:textures/sign/triangle/give_way.png]"));
    }

    @Test
    void townSignDrawsTheSidesOfItsVariant() {
        String[] variants = {"front", "back", "both"};
        for (int x = 0; x < 3; x++)
            Game.play("setblock " + x + " 0 0 trafficengine:town_sign[variant=" + variants[x] + "]", "data " + x + " 0 0 {text0:\"AB\",text2:\"C\"}");
        assertEquals(2, quads(render(0), "text"));
        assertEquals(1, quads(render(1), "text"));
        String both = render(2);
        // The front variant draws the two text0 quads, the back variant the one text2 quad, and
        // "both" draws all three.
        assertEquals(3, quads(both, "text"));
        // Facing north, the name is on the north face and the back line on the south face.
        assertEquals(2, lines(both, " 0.360)"));
        assertEquals(1, lines(both, " 0.640)"));
    }

    @Test
    void roadInformationSignDrawsItsRowsAndTheSpeedSignFullBright() {
        Game.play("setblock 0 0 0 trafficengine:direction_sign", "data 0 0 0 {destination0:\"Rome\",arrows:[I;1,0,0]}",
                "setblock 2 0 0 trafficengine:variable_speed_sign");
        String direction = render(0), speed = render(2);
        // Four lettering quads for the four letters of "Rome".
        assertEquals(4, quads(direction, "road_sign_lettering"));
        assertTrue(quads(direction, "road_sign_foreground") > 0, "the arrow");
        assertEquals(0, lines(direction, "light F000F0"), "lit by the world");
        assertEquals(2, quads(speed, "road_sign_lettering"), "70");
        assertTrue(quads(speed, "road_sign_led") > 0, "the red rings");
        assertEquals(0, lines(speed, "light F00000"), "always full-bright");
        Game.play("data 2 0 0 {enabled:0b}");
        String dark = render(2);
        // Turning the sign off removes both the rings and the digits, not just their light.
        assertEquals(0, quads(dark, "road_sign_led") + quads(dark, "road_sign_lettering"));
    }

    @Test
    void ledTextShinesFullBrightAndScrolls() {
        Game.play("setblock 0 0 0 trafficengine:traffic_display", "data 0 0 0 {message:\"HI\"}");
        assertEquals(2, lines(render(0), "light F000F0"));
        // A scrolling message enters from the right, one glyph after another.
        Game.play("setblock 4 0 0 trafficengine:large_traffic_display", "data 4 0 0 {message:\"ABCDEFGH\",scrolling:1b}");
        // At tick 0 a scrolling message has not yet entered from the right, so no text is drawn.
        assertEquals(0, quads(render(4), "text"));
        Game.play("tick 20");
        String first = render(4);
        Game.play("tick 6");
        String next = render(4);
        assertEquals(1, quads(first, "text"));
        assertEquals(1, quads(next, "text"));
        // Six ticks later there is still one glyph quad, but the printed output differs, so the
        // text has moved.
        assertNotEquals(first, next);
    }

    @Test
    void boomBarrierDrawsItsArmAndSwingsItOpen() {
        Game.play("setblock 0 0 0 trafficengine:boom_barrier[length=2]");
        String closed = render(0);
        // The closed and open arms both draw 18 solid quads, so swinging moves the parts without
        // adding or removing any.
        assertEquals(18, quads(closed, "solid"), "the hinge and a part per arm");
        Game.play("power 0 0 0 on", "tick 15");
        String open = render(0);
        assertEquals(18, quads(open, "solid"));
        // Closed, the arm spans exactly 1 in y. Open, a length-2 arm must span more than 2.
        assertEquals(1, height(closed), 1e-3);
        assertTrue(height(open) > 2, "the arm stands upright");
    }
}
