/*
 * Declares two block tag keys in the trafficengine namespace, created once when the class loads.
 * Calling the empty init loads the class and so creates both keys.
 */
package com.brarofen.trafficengine.registry;

import com.brarofen.trafficengine.util.ModUtils;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class ModBlockTags {
    public static final TagKey<Block> POST_EXTENSION = TagKey.m_203882_(Registries.f_256747_, ModUtils.resourceLocation("trafficengine", "requires_post_extension"));
    public static final TagKey<Block> REDUCED_BREAK_PARTICLES = TagKey.m_203882_(Registries.f_256747_, ModUtils.resourceLocation("trafficengine", "reduced_break_particles"));

    public ModBlockTags() {
    }

    public static void init() {
    }
}
