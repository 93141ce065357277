/*
 * Defines a shapeless crafting recipe whose leftovers in the grid differ from the usual ones. It
 * also defines a serializer that builds the recipe from datapack JSON and copies it to and from
 * network buffers. The JSON reader and the buffer reader both end in the same constructor. The
 * buffer writer emits the group, category, ingredient count, each ingredient and then the result,
 * in exactly the order the buffer reader consumes them.
 */
package com.brarofen.trafficengine.recipe;

import com.brarofen.trafficengine.registry.ModItems;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;

public class DamageableItemRecipe extends ShapelessRecipe {
    public DamageableItemRecipe(ResourceLocation id, String group, CraftingBookCategory category, ItemStack result, NonNullList<Ingredient> ingredients) {
        super(id, group, category, result, ingredients);
    }

    public RecipeSerializer<?> m_7707_() {
        return ModItems.DAMAGEABLE_ITEM_RECIPE.get();
    }

    // Damageable crafting tools stay in the grid with one more point of damage until they break;
    // other items leave their usual crafting remainder.
    public NonNullList<ItemStack> m_7457_(CraftingContainer container) {
        // Every slot starts empty, so a slot that falls through both branches leaves nothing
        // behind. This includes a tool whose next damage would reach its limit. For example, with
        // a limit of 64 and damage 63, newDamage is 64, which is not below 64, so the tool breaks
        // and its slot stays empty.
        NonNullList<ItemStack> remainders = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < remainders.size(); ++i) {
            ItemStack stack = container.m_8020_(i);
            Item item = stack.m_41720_();
            if (item instanceof IDamageableCraftingItem) {
                int newDamage = stack.m_41773_() + 1;
                if (newDamage < stack.m_41776_()) {
                    // The damage is set on a copy, so the stack still in the container keeps its
                    // old damage.
                    stack = stack.m_41777_();
                    stack.m_41721_(newDamage);
                    remainders.set(i, stack);
                }
            }
            else if (item.m_41470_()) {
                remainders.set(i, new ItemStack(item.m_41469_()));
            }
        }
        return remainders;
    }

    public static class Serializer implements RecipeSerializer<DamageableItemRecipe> {
        @Override
        public DamageableItemRecipe m_6729_(ResourceLocation recipeId, JsonObject json) {
            String group = GsonHelper.m_13851_(json, "group", "");
            // A missing or unrecognised category falls back to MISC.
            CraftingBookCategory category = CraftingBookCategory.f_244644_.m_262792_(GsonHelper.m_13851_(json, "category", null), CraftingBookCategory.MISC);
            NonNullList<Ingredient> ingredients = itemsFromJson(GsonHelper.m_13933_(json, "ingredients"));
            // Both checks count only the ingredients left after itemsFromJson drops the empty
            // ones. The upper limit of nine matches a 3x3 crafting grid.
            if (ingredients.isEmpty()) {
                throw new JsonParseException("No ingredients for shapeless recipe");
            }
            if (ingredients.size() > 9) {
                throw new JsonParseException("Too many ingredients for shapeless recipe");
            }
            ItemStack result = ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "result"));
            return new DamageableItemRecipe(recipeId, group, category, result, ingredients);
        }

        private static NonNullList<Ingredient> itemsFromJson(JsonArray ingredients) {
            NonNullList<Ingredient> parsed = NonNullList.m_122779_();
            for (int i = 0; i < ingredients.size(); ++i) {
                Ingredient ingredient = Ingredient.m_288218_(ingredients.get(i), false);
                // Empty ingredients are skipped. An array holding only empty entries therefore
                // yields an empty list, and the caller rejects it.
                if (ingredient.m_43947_()) continue;
                parsed.add(ingredient);
            }
            return parsed;
        }

        @Override
        public DamageableItemRecipe m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) {
            String group = buffer.m_130277_();
            CraftingBookCategory category = buffer.m_130066_(CraftingBookCategory.class);
            int size = buffer.m_130242_();
            // The list is pre-filled to the count that was sent, so each slot can be overwritten
            // in place from the buffer.
            NonNullList<Ingredient> ingredients = NonNullList.m_122780_(size, Ingredient.f_43901_);
            for (int i = 0; i < ingredients.size(); ++i) {
                ingredients.set(i, Ingredient.m_43940_(buffer));
            }
            ItemStack result = buffer.m_130267_();
            return new DamageableItemRecipe(recipeId, group, category, result, ingredients);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, DamageableItemRecipe recipe) {
            buffer.m_130070_(recipe.m_6076_());
            buffer.m_130068_(recipe.m_245232_());
            buffer.m_130130_(recipe.m_7527_().size());
            for (Ingredient ingredient : recipe.m_7527_()) {
                ingredient.m_43923_(buffer);
            }
            // The result is written last because the buffer reader reads it after the ingredients.
            buffer.m_130055_(recipe.m_8043_(null));
        }
    }
}
