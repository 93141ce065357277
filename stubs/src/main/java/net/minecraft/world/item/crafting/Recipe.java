// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    boolean m_5818_(C container, Level level);
    ItemStack m_5874_(C container, RegistryAccess access);
    ItemStack m_8043_(RegistryAccess access);
    RecipeSerializer<?> m_7707_();
    RecipeType<?> m_6671_();

    /** getRemainingItems: each slot's crafting remainder. */
    default NonNullList<ItemStack> m_7457_(C container) {
        NonNullList<ItemStack> list = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < list.size(); i++) {
            Item item = container.m_8020_(i).m_41720_();
            if (item.m_41470_()) list.set(i, new ItemStack(item.m_41469_()));
        }
        return list;
    }
    /**
     * The game gives this and m_6076_ defaults (no ingredients, no group); here both are abstract.
     */
    NonNullList<Ingredient> m_7527_();
    String m_6076_();
}
