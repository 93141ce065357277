/*
 * Sub-screen of PaintBrushScreen that picks an area shape from 0 to 2 and a paint style from 1 to
 * 3. It copies both values from the parent on open. Each button click stores a choice and calls
 * refreshEditor, and both values are written back to the parent on close. Button selection and the
 * preview sample are set in initEditor, so they reflect a choice only after the editor is built
 * again. Drawing reads the tint and colour live from the parent.
 */
package com.brarofen.trafficengine.client.screen;

import com.brarofen.trafficengine.client.gui.RoadAreaPreview;
import com.brarofen.trafficengine.client.gui.ScaledTrafficEngineScreen;
import com.brarofen.trafficengine.client.gui.components.TEButton;
import com.brarofen.trafficengine.client.gui.components.TEPanel;
import com.brarofen.trafficengine.item.RoadAreaGeometry;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public final class PaintBrushAreaScreen extends ScaledTrafficEngineScreen {
    private static final String KEY = "gui.trafficengine.paint_brush.area.";

    private final PaintBrushScreen parent;
    private int shape;
    private int style;
    private int previewX;
    private int previewWidth;
    private RoadAreaGeometry.Result preview;

    public PaintBrushAreaScreen(PaintBrushScreen parent) {
        super(Component.m_237115_("gui.trafficengine.paint_brush.area.title"));
        this.parent = parent;
        shape = parent.areaShape;
        // Style buttons cover only 1 to 3, so a stored style of 0 or below opens as 1; the shape
        // is taken unchecked.
        style = parent.areaStyle > 0 ? parent.areaStyle : 1;
    }

    private Component text(String key) {
        return Component.m_237115_(KEY + key);
    }

    @Override
    protected void initEditor() {
        layoutWindow(536, 330);
        addCloseButton();
        int bx = left + 16;
        // The preview panel starts 348 px in, and its width of windowWidth - 362 ends it 14 px
        // short of the right edge.
        previewX = left + 348;
        previewWidth = windowWidth - 362;
        for (int s = 0; s < 3; s++) {
            // Copied to a local the lambda can capture; buttons are 100 px wide on a 106 px pitch.
            int value = s;
            m_142416_(new TEButton(bx + s * 106, top + 72, 100, 22, text("shape." + s), b -> {
                shape = value;
                refreshEditor();
            }).selected(shape == value));
            int paintStyle = s + 1;
            m_142416_(new TEButton(bx + s * 106, top + 132, 100, 22, text("style." + paintStyle), b -> {
                style = paintStyle;
                refreshEditor();
            }).selected(style == paintStyle));
        }
        // The preview is sampled only while building the editor.
        preview = RoadAreaPreview.sample(shape, style);
        // Done goes through the same close method, so choices are saved either way.
        m_142416_(new TEButton(left + windowWidth - 106, top + windowHeight - 30, 90, 22,
                Component.m_237115_("gui.done"), b -> m_7379_()).primary());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        beginWindow(g);
        int bx = left + 16;
        g.m_280614_(f_96547_, text("shape.title"), bx, top + 54, 0xFFC3CDCE, false);
        g.m_280614_(f_96547_, text("style.title"), bx, top + 114, 0xFFC3CDCE, false);
        g.m_280614_(f_96547_, text("color.title"), bx, top + 182, 0xFFC3CDCE, false);
        g.m_280509_(bx, top + 202, bx + 12, top + 214, parent.paintTint());
        g.m_280614_(f_96547_, parent.paintColor().getValueTranslation(),
                bx + 20, top + 203, 0xFFF2F5F3, false);
        g.m_280554_(f_96547_, text("usage." + shape), bx, top + 248, 314, 0xFFF2F5F3);
        g.m_280614_(f_96547_, Component.m_237115_("gui.trafficengine.paint_brush.usage.clear"), bx, top + 280, 0xFFC3CDCE, false);
        TEPanel.draw(g, previewX, top + 46, previewWidth, 244);
        g.m_280614_(f_96547_, Component.m_237115_("gui.trafficengine.paint_brush.preview"),
                previewX + 10, top + 56, 0xFFF2C45C, false);
        RoadAreaPreview.draw(g, preview, previewX + 10, top + 80, previewWidth - 20, 174, parent.paintTint());
        // Corner count of the current shape, centred under the preview panel.
        g.m_280653_(f_96547_, Component.m_237110_("gui.trafficengine.paint_brush.area.corners",
                RoadAreaGeometry.cornerCount(shape)), previewX + previewWidth / 2, top + 268, 0xFFC3CDCE);
        finishWindow(g, mx, my, pt);
    }

    @Override
    public void m_7379_() {
        // Choices are written back to the parent before the parent screen is shown again.
        parent.areaShape = shape;
        parent.areaStyle = style;
        f_96541_.m_91152_(parent);
    }
}
