/*
 * Runs the mod's common setup from one static entry point. init registers the config first, then
 * blocks, items, recipe serializers and block entities in that order, and finally sets up block
 * tags and network handling.
 */
package com.brarofen.trafficengine;

import com.brarofen.trafficengine.registry.ModBlockEntities;
import com.brarofen.trafficengine.registry.ModBlockTags;
import com.brarofen.trafficengine.registry.ModBlocks;
import com.brarofen.trafficengine.registry.ModItems;
import com.brarofen.trafficengine.registry.ModNetworkManager;

/** Common start: config, registries, tags and packets. */
public final class TrafficEngine {
    public static final String MOD_ID = "trafficengine";

    private TrafficEngine() {
    }

    public static void init() {
        CrossPlatform.registerConfig();
        ModBlocks.BLOCKS.register();
        ModItems.ITEMS.register();
        ModItems.RECIPE_SERIALIZERS.register();
        ModBlockEntities.BLOCK_ENTITIES.register();
        ModBlockTags.init();
        ModNetworkManager.init();
    }
}
