/*
 * Edits the paint brush's settings in a window. The constructor copies the pattern, line, batch,
 * width, dash, position, path and area values from the brush stack into fields. The ±1/±10 buttons
 * change the pattern within 0..317, and the line and area buttons replace this screen with
 * sub-screens that receive this screen. m_7379_ sends every field in one PaintBrushPacket before
 * closing. Undo sends its own packet at once and changes no field. Colour and paint amount are
 * read from the brush each frame, not stored.
 */
package com.brarofen.trafficengine.client.screen;

import com.brarofen.trafficengine.client.gui.ScaledTrafficEngineScreen;
import com.brarofen.trafficengine.client.gui.components.TEButton;
import com.brarofen.trafficengine.client.gui.components.TEPanel;
import com.brarofen.trafficengine.data.PaintColor;
import com.brarofen.trafficengine.item.BrushItem;
import com.brarofen.trafficengine.item.RoadPaintPlan;
import com.brarofen.trafficengine.item.RoadPainting;
import com.brarofen.trafficengine.network.NetworkDirection;
import com.brarofen.trafficengine.network.packets.cts.PaintBrushPacket;
import com.brarofen.trafficengine.network.packets.cts.PaintBrushUndoPacket;
import com.brarofen.trafficengine.registry.ModNetworkManager;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/**
 * The brush's settings: the pattern, and the line and area screens. The settings go to the
 * server when it closes; the undo button undoes the player's last paint operation.
 */
public class PaintBrushScreen extends ScaledTrafficEngineScreen {
    private static final String KEY = "gui.trafficengine.paint_brush.";

    private final ItemStack brush;
    private final InteractionHand hand;
    private int pattern;
    /**
     * These fields are package-private, unlike pattern, so classes in this package, such as the
     * sub-screens that receive this screen, can reach them.
     */
    int areaShape;
    int areaStyle;
    int lineStyle;
    int linePosition;
    boolean batchPainting;
    int paintWidth;
    int pathShape;
    int dashGap;

    public PaintBrushScreen(ItemStack brush, InteractionHand hand) {
        super(Component.m_237115_(KEY + "title"));
        this.brush = brush;
        this.hand = hand;
        // The tag may be null. Batch painting then starts false, and the width starts from 1
        // before normalizeWidth.
        CompoundTag tag = brush.m_41783_();
        pattern = BrushItem.getPatternId(brush);
        lineStyle = RoadPainting.style(brush);
        batchPainting = tag != null && tag.m_128471_(RoadPainting.BATCH);
        paintWidth = RoadPaintPlan.normalizeWidth(tag == null ? 1 : tag.m_128451_(RoadPainting.WIDTH));
        dashGap = RoadPainting.dashGap(brush);
        linePosition = RoadPainting.position(brush);
        pathShape = RoadPainting.pathShape(brush);
        areaStyle = RoadPainting.areaStyle(brush);
        areaShape = RoadPainting.areaShape(brush);
    }

    /**
     * Read from the brush on every call rather than copied at construction.
     */
    PaintColor paintColor() {
        return BrushItem.getColor(brush);
    }

    int paintTint() {
        return paintColor().getTextureColor().getAsARGB();
    }

    private Component text(String suffix) {
        return Component.m_237115_(KEY + suffix);
    }

    @Override
    protected void initEditor() {
        layoutWindow(360, 230);
        addCloseButton();
        int x = left + 16;
        // The pattern steps, shown left to right as -10, -1, +1 and +10 buttons 50 px apart.
        int[] steps = {-10, -1, 1, 10};
        for (int i = 0; i < steps.length; i++) {
            int step = steps[i];
            m_142416_(new TEButton(x + i * 50, top + 80, 44, 22, Component.m_237113_((step > 0 ? "+" : "") + step), b -> {
                // Clamped to 0..317. 312 + 10 gives 317, and 5 - 10 gives 0.
                pattern = Math.max(0, Math.min(317, pattern + step));
                refreshEditor();
            }));
        }
        // areaStyle 0 marks the line button as selected and any value above 0 marks the area
        // button, matching the summary mode chosen in rendering.
        m_142416_(new TEButton(x, top + 126, 160, 22, text("line_settings"),
                b -> f_96541_.m_91152_(new PaintBrushOptionsScreen(this))).selected(areaStyle == 0));
        m_142416_(new TEButton(x + 168, top + 126, 160, 22, text("area_settings"),
                b -> f_96541_.m_91152_(new PaintBrushAreaScreen(this))).selected(areaStyle > 0));
        // Undo goes to the server straight away with the hand, separate from the settings packet
        // sent on close.
        m_142416_(new TEButton(x, top + windowHeight - 30, 90, 22, text("undo"),
                b -> ModNetworkManager.PAINT_BRUSH_UNDO.send(NetworkDirection.toServer(), new PaintBrushUndoPacket(hand))));
        // Done closes through m_7379_, so it sends the settings like the header's close button.
        m_142416_(new TEButton(left + windowWidth - 106, top + windowHeight - 30, 90, 22,
                Component.m_237115_("gui.done"), b -> m_7379_()).primary());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float tick) {
        beginWindow(g);
        int x = left + 16;
        TEPanel.draw(g, x - 4, top + 44, windowWidth - 24, 66);
        // A 12 px square swatch in the brush's paint colour, followed by the colour's translated
        // name.
        g.m_280509_(x, top + 52, x + 12, top + 64, paintTint());
        g.m_280614_(f_96547_, paintColor().getValueTranslation(), x + 18, top + 54, 0xFFF2F5F3, false);
        // Shows the brush's current paint against BrushItem.CAPACITY.
        g.m_280614_(f_96547_, Component.m_237110_(KEY + "paint", BrushItem.getPaint(brush), BrushItem.CAPACITY),
                x + 168, top + 54, 0xFFC3CDCE, false);
        g.m_280614_(f_96547_, Component.m_237110_(KEY + "pattern", pattern), x + 210, top + 86, 0xFFF2F5F3, false);
        // An area style takes precedence over batch painting, and batch over single painting.
        String mode = areaStyle > 0 ? "summary.area" : batchPainting ? "summary.batch" : "summary.single";
        g.m_280554_(f_96547_, text(mode), x, top + 160, windowWidth - 32, 0xFFC3CDCE);
        finishWindow(g, mx, my, tick);
    }

    @Override
    public void m_7379_() {
        // Sends all settings each time this runs, whether or not any changed.
        ModNetworkManager.PAINT_BRUSH.send(NetworkDirection.toServer(), new PaintBrushPacket(pattern, lineStyle,
                batchPainting, paintWidth, dashGap, linePosition, areaStyle, areaShape, pathShape, hand));
        super.m_7379_();
    }
}
