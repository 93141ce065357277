/*
 * Defines the mod's "wrenches" item tag key; code can test items against it by tag membership
 * instead of by a fixed item.
 */
package com.brarofen.trafficengine.registry;

import com.brarofen.trafficengine.TrafficEngine;
import com.brarofen.trafficengine.util.ModUtils;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class ModItemTags {
    public static final TagKey<Item> WRENCHES = TagKey.m_203882_(Registries.f_256913_, ModUtils.resourceLocation(TrafficEngine.MOD_ID, "wrenches"));

    private ModItemTags() {
    }
}
