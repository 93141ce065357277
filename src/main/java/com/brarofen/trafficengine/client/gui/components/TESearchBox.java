/*
 * Configures an edit box with its message passed to `m_257771_`, the value 80 given to `m_94199_`,
 * two text colours and the border flag off, and draws a surface five pixels outside its bounds
 * beneath the inherited rendering.
 */
package com.brarofen.trafficengine.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public class TESearchBox extends EditBox {

    public TESearchBox(Font font, int x, int y, int width, int height, Component message) {
        super(font, x, y, width, height, message);
        m_257771_(message);
        m_94199_(80);
        m_94202_(0xFFF2F5F3);
        m_94205_(0xFFC3CDCE);
        m_94182_(false);
    }

    @Override
    public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The surface is drawn first so the inherited text paints on top; its frame colour follows
        // `m_93696_()`.
        TEPanel.surface(g, m_252754_() - 5, m_252907_() - 5, this.f_93618_ + 10, this.f_93619_ + 10, 0xFF1C2226, m_93696_() ? 0xFFABE0D2 : 0xFF5B6970);
        super.m_87963_(g, mouseX, mouseY, partialTick);
    }
}
