/*
 * Tells ClientColoredLighting about block changes in the client level, so colored light can follow
 * changes in what blocks occlude.
 */
package com.brarofen.trafficengine.mixin;

import com.brarofen.trafficengine.client.lighting.ClientColoredLighting;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ClientLevel.class)
public class ColoredLightWorldMixin
{
    @Inject(method = "setBlock", at = @At("RETURN"))
    private void trafficengine$occlusionChanged(BlockPos pos, BlockState state, int flags, int limit,
                                                CallbackInfoReturnable<Boolean> callback)
    {
        // The notification is sent only when setBlock reports true. A false result, which setBlock
        // gives when it did not apply a change, leaves the lighting state alone.
        if (callback.getReturnValueZ()) ClientColoredLighting.blockChanged(pos);
    }
}
