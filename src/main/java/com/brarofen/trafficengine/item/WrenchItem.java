package com.brarofen.trafficengine.item;

import com.brarofen.trafficengine.recipe.IDamageableCraftingItem;

import net.minecraft.world.item.Item;

/** The wrench: blocks react to it through the wrenches tag; crafting recipes keep it in the grid. */
public class WrenchItem extends Item implements IDamageableCraftingItem {
    public WrenchItem(Item.Properties properties) {
        super(properties);
    }
}
