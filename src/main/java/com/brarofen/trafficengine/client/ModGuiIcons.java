package com.brarofen.trafficengine.client;

import com.brarofen.trafficengine.client.gui.GuiIcon;

import net.minecraft.resources.ResourceLocation;

public final class ModGuiIcons {
    private ModGuiIcons() {}

    /** The sheet of the window icons: 16 px cells on a 256 by 256 texture. */
    public static final ResourceLocation WORKBENCH = new ResourceLocation("trafficengine", "textures/gui/workbench_icons.png");
    public static final GuiIcon CANCEL = new GuiIcon(WORKBENCH, 0, 0, 16, 16, 256, 256);
}
