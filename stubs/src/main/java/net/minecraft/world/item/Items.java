// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public class Items {
    /** AIR: the item of every empty stack. */
    public static final Item f_41852_ = Registry.m_122961_(BuiltInRegistries.f_257033_, "air", new Item(new Item.Properties()));

    // The game's own items that the mod's recipes name, as plain items.
    static { for (String id : new String[] {"iron_ingot", "stone_slab"}) Registry.m_122961_(BuiltInRegistries.f_257033_, id, new Item(new Item.Properties())); }
}
