/*
 * Wraps the putBulkData call inside the block renderer's putQuadData so ClientColoredLighting can
 * tint block surfaces. The block position is taken from the enclosing method's arguments. For each
 * non-emissive quad, a tint is looked up from the position, the quad and the packed light values.
 * The tint scales the color multipliers and passes through promoteLight before the original call
 * writes the vertices.
 */
package com.brarofen.trafficengine.mixin;

import com.brarofen.trafficengine.client.lighting.ClientColoredLighting;
import com.brarofen.trafficengine.client.model.EmissiveQuad;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(ModelBlockRenderer.class)
public class ColoredLightModelMixin
{
    @WrapOperation(
        method = "putQuadData",
        at = @At(
            value = "INVOKE",
            target = "Lcom/mojang/blaze3d/vertex/VertexConsumer;putBulkData(Lcom/mojang/blaze3d/vertex/PoseStack$Pose;Lnet/minecraft/client/renderer/block/model/BakedQuad;[FFFF[IIZ)V"
        )
    )
    private void trafficengine$coloredSurface(VertexConsumer consumer, PoseStack.Pose pose, BakedQuad quad,
                                              float[] ao, float r, float g, float b, int[] light, int overlay,
                                              boolean useColor, Operation<Void> original,
                                              @Local(argsOnly = true) BlockPos pos)
    {
        // Emissive quads skip the lookup. They, and any quad whose tint comes back null, reach the
        // original call with unchanged color and light.
        ClientColoredLighting.Tint tint = quad instanceof EmissiveQuad
            ? null : ClientColoredLighting.tint(pos, quad.m_111306_(), light);
        if (tint != null)
        {
            // Each channel is multiplied rather than replaced. For example, a white multiplier of
            // 1.0 with a tint red of 0.5 writes 0.5.
            r *= tint.red();
            g *= tint.green();
            b *= tint.blue();
            light = ClientColoredLighting.promoteLight(light, tint.brightness());
        }
        // The wrapped operation is called once, with the possibly altered values; leaving it out
        // would write no vertices for the quad.
        original.call(consumer, pose, quad, ao, r, g, b, light, overlay, useColor);
    }
}
