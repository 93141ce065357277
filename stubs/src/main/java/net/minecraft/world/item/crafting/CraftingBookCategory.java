// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.item.crafting;

import net.minecraft.util.StringRepresentable;

public enum CraftingBookCategory implements StringRepresentable {
    /**
     * The game also has REDSTONE and EQUIPMENT before MISC.
     */
    BUILDING("building"), MISC("misc");

    public static final StringRepresentable.EnumCodec<CraftingBookCategory> f_244644_ = StringRepresentable.m_216439_(CraftingBookCategory::values);
    private final String name;

    CraftingBookCategory(String name) { this.name = name; }
    @Override public String m_7912_() { return name; }
}
