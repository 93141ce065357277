// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Only the result readers recipes share; no shaped recipe is read here. */
public class ShapedRecipe {
    /** itemStackFromJson: {"item", "count"}. */
    public static ItemStack m_151274_(JsonObject json) {
        Item item = m_151278_(json);
        if (json.has("data")) throw new JsonSyntaxException("Disallowed data tag found");
        int count = GsonHelper.m_13824_(json, "count", 1);
        if (count < 1) throw new JsonSyntaxException("Invalid output count: " + count);
        return new ItemStack(item, count);
    }
    /** itemFromJson */
    public static Item m_151278_(JsonObject json) {
        Item air = Items.f_41852_;
        String s = GsonHelper.m_13906_(json, "item");
        Item item = BuiltInRegistries.f_257033_.m_6612_(new ResourceLocation(s)).orElseThrow(() -> new JsonSyntaxException("Unknown item '" + s + "'"));
        if (item == air) throw new JsonSyntaxException("Invalid item: " + s);
        return item;
    }
}
