package com.brarofen.trafficengine.recipe;

/** Marks a tool that DamageableItemRecipe keeps in the grid, one point more damaged per craft. */
public interface IDamageableCraftingItem {
}
