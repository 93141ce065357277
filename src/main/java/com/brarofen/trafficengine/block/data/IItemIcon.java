/*
 * Supplies an item to show as an icon, and wraps it in a stack for rendering.
 */
package com.brarofen.trafficengine.block.data;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public interface IItemIcon {

    ItemLike getItemIcon();

    default ItemStack getIconStack() {
        // A new one-item stack is built on each call.
        return new ItemStack(getItemIcon());
    }

}
