/*
 * A flat button for the mod's screens, with a rounded surface, a border and a centred caption.
 * selected and primary are set by chaining after construction. Rendering picks the fill, border
 * and label colours from the f_93623_ flag, hover, primary and selected, in that order of
 * priority, and then leaves the caption to renderLabel, which subclasses may replace.
 */
package com.brarofen.trafficengine.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** The mod's flat button; a selected choice and the primary action get the accent colour. */
public class TEButton extends Button {
    private boolean selected;
    private boolean primary;

    public TEButton(int x, int y, int width, int height, Component message, Button.OnPress onPress) {
        // The narration callback returns the default narration it is given.
        super(x, y, width, height, message, onPress, Supplier::get);
    }

    /**
     * Returns this so it can be chained onto the constructor, as the screens do with selected(...)
     * and primary().
     */
    public TEButton selected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public TEButton primary() {
        this.primary = true;
        return this;
    }

    @Override
    public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // There is no hover highlight unless f_93623_ is true.
        boolean hot = f_93623_ && m_198029_();
        // Fill priority: with f_93623_ false the fill is always the dark one. Otherwise primary
        // wins over selected, and selected over the plain fill.
        int fill = !f_93623_ ? 0xFF1F2427 : primary ? 0xFF4B4028 : selected ? 0xFF2D3F3B : 0xFF2B3135;
        // A hover border overrides the accent border that selected or primary buttons get.
        int border = hot ? 0xFFABE0D2 : f_93623_ && (selected || primary) ? 0xFFF2C45C : 0xFF47545B;
        TEPanel.surface(g, m_252754_(), m_252907_(), m_5711_(), m_93694_(), fill, border);
        renderLabel(g, !f_93623_ ? 0xFF6E7A80 : selected || primary ? 0xFFF2C45C : 0xFFF2F5F3);
    }

    /** Draws the caption centred; subclasses draw icons or swatches instead. */
    protected void renderLabel(GuiGraphics g, int color) {
        // Centres the caption on an assumed 8 px text height. A 22 px button puts the text 7 px
        // below its top.
        g.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), m_252754_() + m_5711_() / 2, m_252907_() + (m_93694_() - 8) / 2, color);
    }
}
