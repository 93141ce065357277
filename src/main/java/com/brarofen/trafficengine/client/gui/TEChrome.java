/*
 * Draws the window frame: an offset shadow, the bordered surface, a header band, a badge holding
 * "TE", the "TRAFFIC ENGINE" label with the title under it, and a divider at y+35.
 */
package com.brarofen.trafficengine.client.gui;

import com.brarofen.trafficengine.client.gui.components.TEPanel;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public final class TEChrome {
    private TEChrome() {}

    public static void draw(GuiGraphics g, Font font, int x, int y, int w, int h, Component title) {
        TEPanel.fillRounded(g, x + 2, y + 3, w, h, 0x48000000);
        TEPanel.surface(g, x, y, w, h, 0xFF24282B, 0xFF5B6970);
        TEPanel.fillRounded(g, x + 1, y + 1, w - 2, 35, 0xFF2B3135);
        g.m_280509_(x + 1, y + 8, x + w - 1, y + 36, 0xFF2B3135);
        TEPanel.fillRounded(g, x + 8, y + 8, 24, 21, 0xFF4B4028);
        // x+20 is the middle of the 24-wide badge at x+8, and the text is moved left by half of
        // what font.m_92895_ returns for it.
        g.m_280056_(font, "TE", x + 20 - font.m_92895_("TE") / 2, y + 14, 0xFFF2C45C, false);
        g.m_280056_(font, "TRAFFIC ENGINE", x + 40, y + 7, 0xFFF2C45C, false);
        g.m_280614_(font, title, x + 40, y + 19, 0xFFF2F5F3, false);
        g.m_280509_(x + 8, y + 35, x + w - 8, y + 36, 0xFF47545B);
    }
}
