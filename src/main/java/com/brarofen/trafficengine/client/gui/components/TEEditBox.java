/*
 * Draws an edit box with its own filled surface and frame one pixel outside its bounds, then
 * renders the inherited box with its border turned off, shifted inside that frame. The frame
 * colour follows `m_93696_()`, and `m_94210_` reports `f_93618_` less eight, never below zero.
 */
package com.brarofen.trafficengine.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public class TEEditBox extends EditBox {

    public TEEditBox(Font font, int x, int y, int width, int height, Component message) {
        super(font, x, y, width, height, message);
        m_94202_(0xFFF2F5F3);
        m_94205_(0xFFC3CDCE);
    }

    @Override
    public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // When `m_94213_()` is false, neither the surface nor the text is drawn.
        if (!m_94213_()) {
            return;
        }
        TEPanel.surface(g, m_252754_() - 1, m_252907_() - 1, f_93618_ + 2, f_93619_ + 2, 0xFF1C2226, frameColor());
        // Draw the vanilla text without its own border, shifted to sit inside the custom frame
        m_94182_(false);
        g.m_280168_().m_85836_();
        // Shifts right 4 and down by half of `f_93619_` minus 8 in integer division; a height of
        // 20 gives 6.
        g.m_280168_().m_252880_(4.0F, (f_93619_ - 8) / 2, 0.0F);
        try {
            super.m_87963_(g, mouseX, mouseY, partialTick);
        } finally {
            g.m_280168_().m_85849_();
            m_94182_(true);
        }
    }

    public int m_94210_() {
        return Math.max(0, this.f_93618_ - 8);
    }

    protected int frameColor() {
        return m_93696_() ? 0xFFABE0D2 : 0xFF47545B;
    }
}
