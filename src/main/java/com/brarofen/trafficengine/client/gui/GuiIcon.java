package com.brarofen.trafficengine.client.gui;

import net.minecraft.resources.ResourceLocation;

/** One icon cell of a GUI texture sheet: its texture, its offset and size, and the sheet size. */
public record GuiIcon(ResourceLocation texture, int u, int v, int width, int height, int textureWidth, int textureHeight) {}
