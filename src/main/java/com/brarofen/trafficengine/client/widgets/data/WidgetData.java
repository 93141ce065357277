/*
 * Wraps a widget and keeps the two coordinates read from it at construction as a fixed base.
 * Offsets are always applied to that stored base rather than to the widget's current values, so
 * calling the offset methods each frame moves the widget without the offsets adding up.
 */
package com.brarofen.trafficengine.client.widgets.data;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;

public class WidgetData {
    private AbstractWidget widget;
    private int x;
    private int y;


    public WidgetData(AbstractWidget widget) {
        this.widget = widget;
        this.x = widget.m_252754_();
        this.y = widget.m_252907_();
    }

    public AbstractWidget getWidget() {
        return widget;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Passes base plus offset to the widget; an offset of zero restores the position recorded at
     * construction.
     */
    public void setPosOffset(int xOffset, int yOffset) {
        widget.m_252865_(x + xOffset);
        widget.m_253211_(y + yOffset);
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        widget.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    public void renderWithOffset(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks, int xOffset, int yOffset) {
        setPosOffset(xOffset, yOffset);
        widget.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }
}
