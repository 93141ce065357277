// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Items and item tags any of which a slot accepts; no values is EMPTY, which accepts an empty slot. */
public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(List.of(), List.of());
    private final List<Item> items;
    private final List<TagKey<Item>> tags;

    private Ingredient(List<Item> items, List<TagKey<Item>> tags) { this.items = items; this.tags = tags; }

    @Override public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (m_43947_()) return stack.m_41619_();
        return items.contains(stack.m_41720_()) || tags.stream().anyMatch(stack::m_204117_);
    }
    public boolean m_43947_() { return items.isEmpty() && tags.isEmpty(); }

    /** getItems: one stack of each listed item and each member of the tags. */
    public ItemStack[] m_43908_() {
        // Plain items come first, then tag members; the game lists them in the order the entries
        // were written.
        Set<Item> all = new LinkedHashSet<>(items);
        for (TagKey<Item> tag : tags)
            for (ResourceLocation id : tag.members()) { Item item = BuiltInRegistries.f_257033_.m_7745_(id); if (item != null) all.add(item); }
        return all.stream().map(ItemStack::new).toArray(ItemStack[]::new);
    }

    public static Ingredient m_288218_(JsonElement json, boolean allowEmpty) {
        if (json == null || json.isJsonNull()) throw new JsonSyntaxException("Item cannot be null");
        List<Item> items = new ArrayList<>();
        List<TagKey<Item>> tags = new ArrayList<>();
        if (json.isJsonObject()) value(json.getAsJsonObject(), items, tags);
        else if (json.isJsonArray()) {
            if (json.getAsJsonArray().isEmpty() && !allowEmpty) throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
            for (JsonElement e : json.getAsJsonArray()) {
                if (!e.isJsonObject()) throw new JsonSyntaxException("Expected item to be object");
                value(e.getAsJsonObject(), items, tags);
            }
        } else throw new JsonSyntaxException("Expected item to be object or array of objects");
        return items.isEmpty() && tags.isEmpty() ? f_43901_ : new Ingredient(items, tags);
    }

    private static void value(JsonObject json, List<Item> items, List<TagKey<Item>> tags) {
        if (json.has("item") && json.has("tag")) throw new JsonParseException("An ingredient entry is either a tag or an item, not both");
        if (json.has("item")) items.add(ShapedRecipe.m_151278_(json));
        else if (json.has("tag")) tags.add(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(json.get("tag").getAsString())));
        else throw new JsonParseException("An ingredient entry needs either a tag or an item");
    }

    public static Ingredient m_43940_(FriendlyByteBuf buffer) {
        int n = buffer.m_130242_();
        List<Item> items = new ArrayList<>();
        // Only each read stack's Item is kept; the game keeps the whole stack, count and tag
        // included, which getItems then returns.
        for (int i = 0; i < n; i++) items.add(buffer.m_130267_().m_41720_());
        return items.isEmpty() ? f_43901_ : new Ingredient(items, List.of());
    }
    public void m_43923_(FriendlyByteBuf buffer) {
        ItemStack[] stacks = m_43908_();
        buffer.m_130130_(stacks.length);
        for (ItemStack s : stacks) buffer.m_130055_(s);
    }
}
