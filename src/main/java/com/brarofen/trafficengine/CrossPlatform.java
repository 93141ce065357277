package com.brarofen.trafficengine;

import com.brarofen.trafficengine.forge.CrossPlatformImpl;

import dev.architectury.injectables.annotations.ExpectPlatform;

/**
 * Cross-platform stubs for operations that differ between loaders.
 */
public final class CrossPlatform {
    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static void registerConfig() {
        // Delegates straight to the forge implementation, so this module is bound to that loader.
        CrossPlatformImpl.registerConfig();
    }
}
