/*
 * Maps an enum constant to a 16 by 16 pixel cell on a shared 256 by 256 icon sheet, from its
 * column and row multipliers.
 */
package com.brarofen.trafficengine.block.data;

import com.brarofen.trafficengine.client.gui.GuiIcon;

import net.minecraft.resources.ResourceLocation;

public interface IIconEnum {

    ResourceLocation ICON_TEXTURE = new ResourceLocation("trafficengine", "textures/gui/icons.png");
    int DEFAULT_SPRITE_SIZE = 16;

    int getUMultiplier();

    int getVMultiplier();

    default GuiIcon getSprite() {
        // With U multiplier 2 and V multiplier 1 the cell starts at pixel (32, 16).
        return new GuiIcon(ICON_TEXTURE, DEFAULT_SPRITE_SIZE * getUMultiplier(), DEFAULT_SPRITE_SIZE * getVMultiplier(), DEFAULT_SPRITE_SIZE, DEFAULT_SPRITE_SIZE, 16 * DEFAULT_SPRITE_SIZE, 16 * DEFAULT_SPRITE_SIZE);
    }



}
