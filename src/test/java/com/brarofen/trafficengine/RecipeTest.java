/*
 * Loads the damageable-tool recipe both from the classpath recipe files and from JSON built inside
 * the test, then matches it against a 3x3 crafting grid. The first test checks the crafted result
 * and the items left behind: the wrench stays in its slot with one more point of damage and is
 * gone once that point breaks it. The second test round-trips the serializer through JSON and a
 * network buffer, and checks that it rejects ingredient lists that are empty or too long.
 */
package com.brarofen.trafficengine;

import static org.junit.jupiter.api.Assertions.*;

import com.brarofen.trafficengine.recipe.DamageableItemRecipe;
import com.brarofen.trafficengine.registry.ModItems;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import io.netty.buffer.Unpooled;
import launch.Game;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The damageable-tool recipe: the wrench stays in the grid, one point more damaged, until it breaks. */
class RecipeTest {
    /**
     * A recipe id passed to the serializer calls; it only labels the parsed recipes.
     */
    static final ResourceLocation ID = new ResourceLocation("trafficengine:test");

    @BeforeEach
    void start() throws Exception { Game.start(); }

    /**
     * Fills slots from 0 in argument order, so four stacks take the whole first row and the first
     * slot of the second row. Every other slot keeps the grid's default.
     */
    static TransientCraftingContainer grid(ItemStack... stacks) {
        TransientCraftingContainer grid = new TransientCraftingContainer(3, 3);
        for (int i = 0; i < stacks.length; i++) grid.m_6836_(i, stacks[i]);
        return grid;
    }
    static ItemStack stack(String id) { return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id))); }

    @Test
    void wrenchStaysInTheGridOnePointMoreDamagedUntilItBreaks() throws Exception {
        RecipeManager recipes = new RecipeManager();
        recipes.loadFromClasspath();
        ItemStack wrench = stack("trafficengine:wrench");
        // Grid layout: ingot, wrench, slab across the top row, and an ingot in slot 3.
        var grid = grid(stack("minecraft:iron_ingot"), wrench, stack("minecraft:stone_slab"), stack("minecraft:iron_ingot"));
        // An anonymous RegistryAccess with nothing overridden is passed where the result step
        // needs one.
        ItemStack result = recipes.m_44015_(RecipeType.f_44107_, grid, Game.server).orElseThrow().m_5874_(grid, new RegistryAccess() {});
        assertSame(stack("trafficengine:traffic_pole_base").m_41720_(), result.m_41720_());
        assertEquals(2, result.m_41613_());
        // The remaining-items list is indexed by grid slot, so index 1 is where the wrench sat.
        var left = recipes.m_44069_(RecipeType.f_44107_, grid, Game.server);
        assertSame(wrench.m_41720_(), left.get(1).m_41720_());
        assertEquals(1, left.get(1).m_41773_());
        assertEquals(0, wrench.m_41773_()); // the grid's own stack is not changed
        assertTrue(left.get(0).m_41619_() && left.get(2).m_41619_()); // the ingredients are used up
        // Moves the grid's wrench one point below its limit, so the extra point added by the next
        // lookup breaks it and leaves slot 1 empty.
        wrench.m_41721_(wrench.m_41776_() - 1);
        assertTrue(recipes.m_44069_(RecipeType.f_44107_, grid, Game.server).get(1).m_41619_()); // the last point breaks it
    }

    @Test
    void serializerReadsJsonAndNetworkAndRefusesBadIngredientLists() {
        var serializer = ModItems.DAMAGEABLE_ITEM_RECIPE.get();
        // The %s slot receives the ingredient list, so the valid, empty and ten-entry cases share
        // one template.
        String json = "{\"ingredients\":[%s],\"result\":{\"item\":\"trafficengine:traffic_pole_base\"}}";
        DamageableItemRecipe recipe = serializer.m_6729_(ID, JsonParser.parseString(json.formatted("{\"item\":\"trafficengine:wrench\"}")).getAsJsonObject());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        serializer.m_6178_(buf, recipe);
        // Reads back from the same buffer the write filled, so the synced copy must match and
        // damage the wrench just as the parsed recipe does.
        DamageableItemRecipe synced = serializer.m_8005_(ID, buf); // as the client receives it
        var grid = grid(stack("trafficengine:wrench"));
        assertTrue(synced.m_5818_(grid, Game.server));
        assertEquals(1, synced.m_7457_(grid).get(0).m_41773_());
        assertThrows(JsonParseException.class, () -> serializer.m_6729_(ID, JsonParser.parseString(json.formatted("")).getAsJsonObject()));
        // Ten ingredients is one more than the nine grid slots, and the serializer must reject it
        // just as it rejects an empty list.
        String ten = String.join(",", java.util.Collections.nCopies(10, "{\"item\":\"minecraft:iron_ingot\"}"));
        assertThrows(JsonParseException.class, () -> serializer.m_6729_(ID, JsonParser.parseString(json.formatted(ten)).getAsJsonObject()));
    }
}
