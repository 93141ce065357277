/*
 * Builds a ResourceLocation from a namespace and a path, and is used for the mod's ids.
 */
package com.brarofen.trafficengine.util;

import net.minecraft.resources.ResourceLocation;

public final class ModUtils {
    private ModUtils() {
    }

    public static ResourceLocation resourceLocation(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }
}
