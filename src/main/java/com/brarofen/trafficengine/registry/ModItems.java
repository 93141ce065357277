/*
 * Registers the mod's items and its recipe serializer in two deferred registers under the mod id.
 * The static block between the fields registers one paint brush per paint colour except NONE.
 * Those brushes are kept in no field, so they can only be looked up by id. Block items are not
 * made here: ModBlocks.block() adds them to ITEMS.
 */
package com.brarofen.trafficengine.registry;

import com.brarofen.trafficengine.TrafficEngine;
import com.brarofen.trafficengine.data.PaintColor;
import com.brarofen.trafficengine.item.BoomBarrierArmItem;
import com.brarofen.trafficengine.item.BrushItem;
import com.brarofen.trafficengine.item.CreativePatternCatalogueItem;
import com.brarofen.trafficengine.item.PatternCatalogueItem;
import com.brarofen.trafficengine.item.TrafficLightLinkerItem;
import com.brarofen.trafficengine.item.WrenchItem;
import com.brarofen.trafficengine.recipe.DamageableItemRecipe;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.Locale;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;

public final class ModItems {
    /**
     * Shared with ModBlocks, which adds a BlockItem for each block it registers through block().
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(TrafficEngine.MOD_ID, Registries.f_256913_);
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(TrafficEngine.MOD_ID, Registries.f_256764_);

    /**
     * Registered under "damageable_item_recipe", and it builds a new
     * DamageableItemRecipe.Serializer when the supplier runs.
     */
    public static final RegistrySupplier<RecipeSerializer<DamageableItemRecipe>> DAMAGEABLE_ITEM_RECIPE = RECIPE_SERIALIZERS.register("damageable_item_recipe", DamageableItemRecipe.Serializer::new);

    /**
     * The wrench item is built with its properties given the value 256.
     */
    public static final RegistrySupplier<Item> WRENCH = ITEMS.register("wrench", () -> new WrenchItem(new Item.Properties().m_41503_(256)));

    // road painting
    static {
        // Each brush id is the lowercased enum name plus "_paint_brush", so YELLOW gives
        // "yellow_paint_brush". Locale.ROOT keeps that lowercasing the same whatever the default
        // locale is.
        for (PaintColor color : PaintColor.values())
            if (color != PaintColor.NONE)
                ITEMS.register(color.name().toLowerCase(Locale.ROOT) + "_paint_brush", () -> new BrushItem(color));
    }

    // traffic lights
    public static final RegistrySupplier<Item> TRAFFIC_LIGHT_LINKER = ITEMS.register("traffic_light_linker", TrafficLightLinkerItem::new);

    // signs and furniture
    public static final RegistrySupplier<Item> BOOM_BARRIER_ARM = ITEMS.register("boom_barrier_arm", () -> new BoomBarrierArmItem(new Item.Properties()));
    public static final RegistrySupplier<Item> PATTERN_CATALOGUE = ITEMS.register("pattern_catalogue", () -> new PatternCatalogueItem(new Item.Properties()));
    public static final RegistrySupplier<Item> CREATIVE_PATTERN_CATALOGUE = ITEMS.register("creative_pattern_catalogue", () -> new CreativePatternCatalogueItem(new Item.Properties()));

    /**
     * Only static members, so there are no instances.
     */
    private ModItems() {
    }
}
