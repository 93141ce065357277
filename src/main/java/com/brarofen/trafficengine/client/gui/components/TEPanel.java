package com.brarofen.trafficengine.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

/** Flat drawing helpers shared by the windows and widgets. */
public final class TEPanel {
    private TEPanel() {}

    /** The standard inset panel inside a window. */
    public static void draw(GuiGraphics g, int x, int y, int w, int h) {
        surface(g, x, y, w, h, 0xFF1C2226, 0xFF47545B);
    }

    /** A rounded box with a one-pixel border. */
    public static void surface(GuiGraphics g, int x, int y, int w, int h, int fill, int border) {
        fillRounded(g, x, y, w, h, border);
        fillRounded(g, x + 1, y + 1, w - 2, h - 2, fill);
    }

    /** Fills a box whose corners are cut diagonally over up to three rows, fewer for small boxes. */
    public static void fillRounded(GuiGraphics g, int x, int y, int w, int h, int argb) {
        if (w <= 0 || h <= 0) {
            return;
        }
        int r = Math.min(3, Math.min(w, h) / 2);
        for (int i = 0; i < r; i++) {
            int inset = r - i;
            g.m_280509_(x + inset, y + i, x + w - inset, y + i + 1, argb);
            g.m_280509_(x + inset, y + h - i - 1, x + w - inset, y + h - i, argb);
        }
        g.m_280509_(x, y + r, x + w, y + h - r, argb);
    }
}
