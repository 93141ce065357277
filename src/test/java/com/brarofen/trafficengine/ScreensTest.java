/*
 * Opens the mod's editor screens the way play does, by using a block with the wrench or by using
 * an item. It then clicks widgets by caption and checks that each choice reaches the sign on
 * server and client, or the held brush's tag. Edits are sent as a packet when Save, Done or Escape
 * closes a screen, and the click's output shows that packet.
 */
package com.brarofen.trafficengine;

import static org.junit.jupiter.api.Assertions.*;

import com.brarofen.trafficengine.block.entity.RoadInformationSignBlockEntity;
import com.brarofen.trafficengine.client.screen.*;
import launch.Game;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The editor screens: opened as the game opens them, clicked where they draw their widgets. */
class ScreensTest {
    @BeforeEach
    void start() throws Exception {
        Game.start();
    }

    /** Clicks the first widget with this caption. The editors lay out on a 608x356 canvas scaled down to the screen. */
    static String click(String caption) {
        Screen s = Game.mc.f_91080_;
        // The canvas is only ever scaled down. On a 304x178 screen the scale is 0.5, so a widget
        // whose canvas centre is at 120,80 is clicked at 60,40.
        float scale = Math.min(1, Math.min(s.f_96543_ / 608F, s.f_96544_ / 356F));
        for (var child : s.m_6702_())
            if (child instanceof AbstractWidget w && w.m_6035_().getString().equals(caption))
                return Game.play("click " + (int) ((w.m_252754_() + w.m_5711_() / 2) * scale) + " " + (int) ((w.m_252907_() + w.m_93694_() / 2) * scale));
        throw new AssertionError("no widget " + caption + " on " + s);
    }

    static RoadInformationSignBlockEntity sign(Level level) {
        return (RoadInformationSignBlockEntity) level.m_7702_(new BlockPos(0, 0, 0));
    }

    static CompoundTag brush() {
        return Game.sp.m_21205_().m_41783_();
    }

    @Test
    void roadInformationSignEditorTabsButtonsAndPreviewReachTheSign() {
        Game.play("setblock 0 0 0 trafficengine:highway_sign", "give trafficengine:wrench", "use 0 0 0 north");
        assertInstanceOf(RoadInformationSignScreen.class, Game.mc.f_91080_);
        Game.play("type Rome");
        click("↑");
        click("Appearance");
        click("Blue");
        // Save sends the sign update and closes the editor; the loop then checks both the server's
        // sign and the client's.
        assertTrue(click("Save").contains("packet trafficengine:update_road_information_sign"));
        assertNull(Game.mc.f_91080_);
        for (Level level : new Level[] {Game.server, Game.client}) {
            assertEquals("Rome", sign(level).destination(0));
            // The ↑ button set arrow 1 for the first row, and Blue set theme 1.
            assertEquals(1, sign(level).arrow(0));
            assertEquals(1, sign(level).theme());
        }
        // A click on the preview's third row (once drawn) goes back to the content tab, in that row's box.
        Game.play("use 0 0 0 north");
        click("Layout");
        Game.play("screen", "click 302 175", "type Paris", "key escape");
        // Escape sends too: the typed text lands in row index 2, the third row.
        assertEquals("Paris", sign(Game.server).destination(2));
    }

    @Test
    void anEmptyEditBoxKeepsTheLastValue() {
        Game.play("setblock 0 0 0 trafficengine:variable_speed_sign", "give trafficengine:wrench", "use 0 0 0 north");
        // Emptying the speed box leaves the last number typed; closing sends it.
        Game.play("key backspace", "key backspace");
        assertTrue(Game.play("key escape").contains("packet"));
        assertEquals(7, sign(Game.server).speed());
        Game.play("use 0 0 0 north", "type 00");
        click("On");
        click("Save");
        // The 00 is typed after the 7 that the reopened box still holds, which gives 700 before
        // the clamp.
        assertEquals(200, sign(Game.server).speed(), "700 is clamped");
        // The On toggle's change reaches the client's copy as well.
        assertFalse(sign(Game.client).enabled());
        // An emptied search box shows the whole catalogue again.
        Game.play("give trafficengine:creative_pattern_catalogue", "useitem", "type zzz");
        // zzz matches no pattern, so this counts only the widgets that are not patterns.
        long none = Game.mc.f_91080_.m_6702_().size();
        Game.play("key backspace", "key backspace", "key backspace");
        assertEquals(none + 34, Game.mc.f_91080_.m_6702_().size(), "32 patterns and the page buttons");
    }

    @Test
    void paintBrushOptionsReachTheBrush() {
        Game.play("give trafficengine:white_paint_brush", "useitem");
        click("Line settings");
        assertInstanceOf(PaintBrushOptionsScreen.class, Game.mc.f_91080_);
        // Before a line style is chosen, the width button 5 is not on screen, so the click hits
        // nothing.
        assertTrue(click("5").contains("nothing there"), "widths are for line painting only");
        click("Line");
        // A curve needs a connection: it turns one on.
        click("Curve");
        click("Dashed");
        click("5");
        click("Highway");
        click("Done");
        assertInstanceOf(PaintBrushScreen.class, Game.mc.f_91080_);
        // Done on the options screen only returns to the brush screen; the brush screen's Done is
        // what sends the settings.
        assertTrue(click("Done").contains("packet trafficengine:paint_brush"));
        CompoundTag tag = brush();
        assertTrue(tag.m_128471_("road_batch"));
        assertEquals(1, tag.m_128451_("road_line_style"));
        assertEquals(1, tag.m_128451_("road_path_shape"));
        assertEquals(5, tag.m_128451_("road_width"));
        // Dashed gave line style 1, Curve gave path shape 1, and Highway gave a dash gap of 4.
        assertEquals(4, tag.m_128451_("road_dash_gap"));
    }

    @Test
    void paintBrushAreaChoicesReachTheBrushUntilALineChoice() {
        Game.play("give trafficengine:yellow_paint_brush", "useitem");
        click("Area settings");
        assertInstanceOf(PaintBrushAreaScreen.class, Game.mc.f_91080_);
        click("Quadrilateral");
        click("Filled");
        // Escape returns to the brush screen and keeps the choices, as Done does.
        Game.play("key escape");
        assertInstanceOf(PaintBrushScreen.class, Game.mc.f_91080_);
        Game.play("key escape");
        // Quadrilateral set area shape 2 and Filled set area style 3, and both were kept through
        // two escapes.
        assertEquals(3, brush().m_128451_("road_area_style"));
        assertEquals(2, brush().m_128451_("road_area_shape"));
        Game.play("useitem");
        click("Line settings");
        click("Line");
        click("Done");
        click("Done");
        // Choosing Line clears the area style to 0 and sets road_batch.
        assertEquals(0, brush().m_128451_("road_area_style"));
        assertTrue(brush().m_128471_("road_batch"));
    }
}
