/*
 * Stores two values in the stack's tag beside the inherited index: a custom image and the name of
 * the last catalogue tab. The inherited block-use path reads the pattern through the
 * getSelectedPattern override, so whenever a custom image is stored, that image is what gets
 * applied to a sign. Clearing the image makes the stored index count again.
 */
package com.brarofen.trafficengine.item;

import com.brarofen.trafficengine.data.NamedTrafficSignTextureReference;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The creative catalogue: it also holds a custom image ("custom_image"), which wins over the
 * selected index, and the catalogue tab it was left open on ("tab").
 */
public class CreativePatternCatalogueItem extends PatternCatalogueItem {
    public CreativePatternCatalogueItem(Item.Properties properties) {
        super(properties);
    }

    public static void setCustomImage(ItemStack stack, NamedTrafficSignTextureReference image) {
        stack.m_41784_().m_128365_("custom_image", image.toNbt());
    }

    public static void clearCustomImage(ItemStack stack) {
        // A stack with no tag has no custom image to remove, so nothing is written.
        if (stack.m_41783_() != null) stack.m_41783_().m_128473_("custom_image");
    }

    @Nullable
    public static NamedTrafficSignTextureReference getCustomImage(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A missing tag or key gives null, which getSelectedPattern takes as no custom image.
        return tag != null && tag.m_128441_("custom_image") ? NamedTrafficSignTextureReference.fromNbt(tag.m_128469_("custom_image")) : null;
    }

    public static void setSelectedTab(ItemStack stack, String tab) {
        stack.m_41784_().m_128359_("tab", tab);
    }

    public static String getSelectedTab(ItemStack stack) {
        // A stack with no tag reads as the empty tab name.
        return stack.m_41783_() == null ? "" : stack.m_41783_().m_128461_("tab");
    }

    @Nullable
    @Override
    public NamedTrafficSignTextureReference getSelectedPattern(ItemStack stack) {
        NamedTrafficSignTextureReference custom = getCustomImage(stack);
        // When both the custom image and the index lookup give null, the block use passes.
        return custom != null ? custom : super.getSelectedPattern(stack);
    }
}
