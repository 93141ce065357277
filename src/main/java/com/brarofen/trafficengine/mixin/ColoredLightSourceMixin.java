/*
 * Passes each block entity to ClientColoredLighting.register as soon as setLevel finishes. Because
 * the hook runs at the tail, the level has already been assigned when registration happens.
 */
package com.brarofen.trafficengine.mixin;

import com.brarofen.trafficengine.client.lighting.ClientColoredLighting;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlockEntity.class)
public class ColoredLightSourceMixin
{
    /**
     * Fires on every setLevel call, for all block entities. Any filtering by type or side is left
     * to register.
     */
    @Inject(method = "setLevel", at = @At("TAIL"))
    private void trafficengine$registerLight(Level level, CallbackInfo callback)
    {
        ClientColoredLighting.register((BlockEntity)(Object)this);
    }
}
