// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.item.crafting;

import net.minecraft.world.inventory.CraftingContainer;

public interface CraftingRecipe extends Recipe<CraftingContainer> {
    @Override default RecipeType<?> m_6671_() { return RecipeType.f_44107_; }
    CraftingBookCategory m_245232_();
}
