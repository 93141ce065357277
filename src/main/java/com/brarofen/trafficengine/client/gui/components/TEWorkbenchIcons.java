package com.brarofen.trafficengine.client.gui.components;

import com.brarofen.trafficengine.client.gui.GuiIcon;

import net.minecraft.client.gui.GuiGraphics;

public final class TEWorkbenchIcons {
    private TEWorkbenchIcons() {}

    /** Draws the icon at its native size, its white pixels tinted by the ARGB colour. */
    public static void draw(GuiGraphics g, GuiIcon icon, int x, int y, int tint) {
        g.m_280246_((tint >> 16 & 255) / 255F, (tint >> 8 & 255) / 255F, (tint & 255) / 255F, (tint >>> 24) / 255F);
        g.m_280163_(icon.texture(), x, y, icon.u(), icon.v(), icon.width(), icon.height(), icon.textureWidth(), icon.textureHeight());
        g.m_280246_(1F, 1F, 1F, 1F);
    }
}
