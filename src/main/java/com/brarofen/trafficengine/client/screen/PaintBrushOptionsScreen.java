/*
 * Edits the paint brush settings that live on the parent PaintBrushScreen, writing each choice
 * straight into the parent and rebuilding the controls through refreshEditor. initEditor lays out
 * the window and works out which optional rows to show (lane pattern, line position). It also
 * prepares a curve preview sample. The render method uses those same flags to place captions, the
 * preview panel and the usage text. Each option button first sets the parent's areaStyle to zero,
 * so any option picked here turns an area style off.
 */
package com.brarofen.trafficengine.client.screen;

import com.brarofen.trafficengine.client.gui.RoadAreaPreview;
import com.brarofen.trafficengine.client.gui.RoadLinePreview;
import com.brarofen.trafficengine.client.gui.ScaledTrafficEngineScreen;
import com.brarofen.trafficengine.client.gui.components.TEButton;
import com.brarofen.trafficengine.client.gui.components.TEPanel;
import com.brarofen.trafficengine.item.RoadAreaGeometry;
import com.brarofen.trafficengine.item.RoadPaintPlan;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class PaintBrushOptionsScreen extends ScaledTrafficEngineScreen {
    private static final String KEY = "gui.trafficengine.paint_brush.";

    /**
     * All settings are read from and written to this parent; this screen keeps only layout numbers
     * and flags derived in initEditor.
     */
    private final PaintBrushScreen parent;
    private int controlsWidth;
    private int previewX;
    private int previewWidth;
    private int widthControlsY;
    private boolean showLanePattern;
    private boolean showLinePosition;
    private RoadAreaGeometry.Result pathPreview;

    public PaintBrushOptionsScreen(PaintBrushScreen parent) {
        super(Component.m_237115_(KEY + "options"));
        this.parent = parent;
    }

    private Component text(String suffix) {
        return Component.m_237115_(KEY + suffix);
    }

    /**
     * Adds a 22-pixel-high toggle. A click clears areaStyle, applies the caller's change, then
     * rebuilds so the highlighting and enabled states match the new values.
     */
    private void choice(int x, int y, int width, Component caption, boolean selected, Runnable action) {
        m_142416_(new TEButton(x, y, width, 22, caption, b -> {
            parent.areaStyle = 0;
            action.run();
            refreshEditor();
        }).selected(selected));
    }

    @Override
    protected void initEditor() {
        layoutWindow(536, 330);
        addCloseButton();
        controlsWidth = 318;
        // The preview column starts 30 px right of the 318-px controls. With a 536-px window,
        // previewWidth is 536 - 318 - 44 = 174.
        previewX = left + controlsWidth + 30;
        previewWidth = windowWidth - controlsWidth - 44;
        showLanePattern = parent.lineStyle == 1;
        // The position is normalized before the flags below are computed, so the highlighted
        // position button is one the current mode accepts.
        parent.linePosition = RoadPaintPlan.normalizePosition(parent.batchPainting, parent.paintWidth, parent.pathShape, parent.linePosition);
        // The position row shows only when a connection is on, and then either in single mode or
        // in batch mode with a straight path at width 1.
        showLinePosition = parent.lineStyle >= 0 && (!parent.batchPainting || (parent.pathShape == 0 && parent.paintWidth == 1));
        // The width row drops by 44 px when the lane pattern row takes the slot at top + 238.
        widthControlsY = top + (showLanePattern ? 282 : 238);
        // The sample is built only for batch curves or roundabouts. drawRoadPreview uses it
        // instead of the straight preview whenever it is non-null.
        pathPreview = parent.batchPainting && parent.pathShape > 0
                ? RoadAreaPreview.curveSample(parent.pathShape, parent.paintWidth, parent.lineStyle,
                parent.dashGap, parent.linePosition)
                : null;

        int x = left + 16;
        // Single mode also resets the path shape, since path buttons are only enabled in batch
        // mode.
        choice(x, top + 60, 154, text("mode.single.short"), parent.areaStyle == 0 && !parent.batchPainting,
                () -> { parent.batchPainting = false; parent.pathShape = 0; });
        choice(x + 160, top + 60, 154, text("mode.batch.short"), parent.areaStyle == 0 && parent.batchPainting,
                () -> parent.batchPainting = true);
        // Turning the connection off also clears the path shape.
        choice(x, top + 106, 154, text("connection.off.short"), parent.lineStyle < 0,
                () -> { parent.lineStyle = -1; parent.pathShape = 0; });
        choice(x + 160, top + 106, 154, text("connection.on.short"), parent.lineStyle >= 0,
                () -> parent.lineStyle = 0);
        // Four style buttons, 80 px apart. Their f_93623_ flag is set only while a connection is
        // on.
        for (int i = 0; i < 4; i++) {
            int style = i;
            m_142416_(new TEButton(x + i * 80, top + 150, 74, 22, text("style." + i),
                    b -> { parent.areaStyle = 0; parent.lineStyle = style; refreshEditor(); })
                    .selected(parent.lineStyle == i)).f_93623_ = parent.lineStyle >= 0;
        }
        for (int i = 0; i < 3; i++) {
            int shape = i;
            TEButton option = m_142416_(new TEButton(x + i * 106, top + 194, 100, 22, text("path." + i),
                    b -> {
                        parent.areaStyle = 0;
                        parent.pathShape = shape;
                        // Picking a curve or roundabout forces a connection on (lineStyle at least
                        // 0) and resets the position to 0, because the position row is hidden for
                        // batch shapes above 0.
                        if (shape > 0) {
                            parent.lineStyle = Math.max(0, parent.lineStyle);
                            parent.linePosition = 0;
                        }
                        refreshEditor();
                    })
                    .selected(parent.pathShape == i));
            option.f_93623_ = parent.batchPainting;
        }
        // Both dash choices also force batch mode, with a gap of 2 for city and 4 for highway.
        if (showLanePattern) {
            choice(x, top + 238, 154, text("dash.city"),
                    parent.batchPainting && parent.dashGap == 2, () -> { parent.batchPainting = true; parent.dashGap = 2; });
            choice(x + 160, top + 238, 154, text("dash.highway"),
                    parent.batchPainting && parent.dashGap == 4, () -> { parent.batchPainting = true; parent.dashGap = 4; });
        }
        for (int i = 0; i < 4; i++) {
            // Offers widths of 1, 3, 5 and 7.
            int value = 1 + i * 2;
            m_142416_(new TEButton(x + i * 80, widthControlsY, 74, 22,
                    Component.m_237110_(KEY + "width.short", value), b -> {
                parent.areaStyle = 0;
                parent.paintWidth = value;
                refreshEditor();
            }).selected(parent.paintWidth == value)).f_93623_ = parent.batchPainting;
        }
        if (showLinePosition) {
            // Button order left to right: left, center, right
            int[] positions = {1, 0, 2};
            // Three buttons share the preview width minus 24 px. At a preview width of 174 each is
            // 50 px, with 2-px gaps.
            int positionWidth = (previewWidth - 24) / 3;
            for (int i = 0; i < positions.length; i++) {
                int value = positions[i];
                m_142416_(new TEButton(previewX + 10 + i * (positionWidth + 2), top + 174,
                        positionWidth, 22, text("position." + value), b -> {
                            parent.areaStyle = 0;
                            parent.linePosition = value;
                            refreshEditor();
                        }).selected(parent.linePosition == value));
            }
        }
        m_142416_(new TEButton(left + windowWidth - 106, top + windowHeight - 30, 90, 22,
                Component.m_237115_("gui.done"), b -> m_7379_()).primary());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float tick) {
        beginWindow(g);
        int x = left + 16;
        g.m_280614_(f_96547_, text("mode.title"), x, top + 46, 0xFFC3CDCE, false);
        g.m_280614_(f_96547_, text("connection.title"), x, top + 92, 0xFFC3CDCE, false);
        g.m_280614_(f_96547_, text("style.title"), x, top + 136, 0xFFC3CDCE, false);
        g.m_280614_(f_96547_, text("path.title"), x, top + 180, 0xFFC3CDCE, false);
        if (showLanePattern) {
            g.m_280614_(f_96547_, text("dash.title"), x, top + 224, 0xFFC3CDCE, false);
        }
        // Outside batch mode the caption shows width 1, whatever width is stored.
        g.m_280614_(f_96547_,
                Component.m_237110_(KEY + "width", parent.batchPainting ? parent.paintWidth : 1),
                x, widthControlsY - 17, 0xFFC3CDCE, false);
        TEPanel.draw(g, previewX, top + 46, previewWidth, 244);
        g.m_280614_(f_96547_, text("preview"), previewX + 10, top + 56, 0xFFF2C45C, false);
        drawRoadPreview(g);
        // The key is offset by one, so lineStyle -1 reads connection.0. The text moves to 182
        // below the taller multi-width preview, which ends at 80 + 94 = 174.
        g.m_280554_(f_96547_, text("connection." + (parent.lineStyle + 1)), previewX + 10,
                top + (parent.batchPainting && parent.paintWidth > 1 ? 182 : 134),
                previewWidth - 20, 0xFFF2F5F3);
        if (showLinePosition) {
            g.m_280614_(f_96547_, text("position.title"), previewX + 10, top + 160, 0xFFC3CDCE, false);
        }
        // The usage block sits below the position row or the tall preview when either is present,
        // otherwise at 160.
        int usageY = top + (showLinePosition || (parent.batchPainting && parent.paintWidth > 1) ? 210 : 160);
        g.m_280614_(f_96547_, text("usage.title"), previewX + 10, usageY, 0xFFF2C45C, false);
        g.m_280554_(f_96547_, text(!parent.batchPainting
                        ? "usage.single"
                        : (parent.pathShape == 1 ? "usage.curve" : parent.pathShape == 2 ? "usage.roundabout" : "usage.batch")),
                previewX + 10, usageY + 16, previewWidth - 20, 0xFFF2F5F3);
        finishWindow(g, mx, my, tick);
    }

    private void drawRoadPreview(GuiGraphics g) {
        int x = previewX + 10;
        int y = top + 80;
        int w = previewWidth - 20;
        // The preview is 94 px tall for batch widths above 1, else 46. Both the description and
        // usage offsets in the render method depend on this.
        int h = parent.batchPainting && parent.paintWidth > 1 ? 94 : 46;
        g.m_280509_(x, y, x + w, y + h, 0xFF1C1E20);
        if (pathPreview != null) {
            RoadAreaPreview.draw(g, pathPreview, x, y, w, h, parent.paintTint());
            return;
        }

        int style = parent.lineStyle;
        // With no connection, placeholder text is centred in the box instead of a line.
        if (style < 0) {
            g.m_280653_(f_96547_, text("preview.pattern"), x + w / 2, y + (h - f_96547_.f_92710_) / 2, 0xFFF2F5F3);
            return;
        }

        // The width passed in is 1 outside batch mode, matching the width caption.
        RoadLinePreview.straight(g, x, y, w, h, style, parent.batchPainting ? parent.paintWidth : 1,
                parent.dashGap, parent.linePosition, false, parent.paintTint());
    }

    @Override
    public void m_7379_() {
        // Returns to the parent screen. Settings were already written to it directly, so nothing
        // needs copying back.
        f_96541_.m_91152_(parent);
    }
}
