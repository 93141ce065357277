/*
 * Registers ModCommonConfig.SPEC with Forge's mod loading context as a COMMON config.
 */
package com.brarofen.trafficengine.forge;

import com.brarofen.trafficengine.config.ModCommonConfig;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

public final class CrossPlatformImpl {
    private CrossPlatformImpl() {
    }

    public static void registerConfig() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ModCommonConfig.SPEC);
    }
}
