/*
 * Post-processes each quad FaceBakery bakes, using the extra data that EmissiveFaceMixin attaches
 * to faces. If a face carries custom vertices, their positions go through the same shadowed
 * rotation and transformation helpers as vanilla geometry and are written into a copy of the quad
 * data, with a normal recomputed from them. Non-emissive faces flagged to match straight shading
 * are wrapped in PlacementShadeQuad, using the face orientation carried through the model
 * transformation. Emissive faces are wrapped in EmissiveQuad last. Each step builds on the quad
 * left by the step before.
 */
package com.brarofen.trafficengine.mixin;

import com.brarofen.trafficengine.client.model.EmissiveFace;
import com.brarofen.trafficengine.client.model.EmissiveQuad;
import com.brarofen.trafficengine.client.model.PlacementShadeQuad;
import com.mojang.math.Transformation;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.BlockElementFace;
import net.minecraft.client.renderer.block.model.BlockElementRotation;
import net.minecraft.client.renderer.block.model.FaceBakery;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelState;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FaceBakery.class)
public abstract class EmissiveFaceBakeryMixin
{
    @Shadow
    private void m_252985_(Vector3f position, BlockElementRotation rotation) {}

    @Shadow
    public abstract void m_253132_(Vector3f position, Transformation transformation);

    @Inject(method = "bakeQuad", at = @At("RETURN"), cancellable = true)
    private void trafficengine$bake(Vector3f corner1, Vector3f corner2, BlockElementFace face,
                                    TextureAtlasSprite sprite, Direction orientation, ModelState state,
                                    BlockElementRotation rotation, boolean withAmbientOcclusion,
                                    ResourceLocation location, CallbackInfoReturnable<BakedQuad> callback)
    {
        // This cast holds because EmissiveFaceMixin makes every BlockElementFace implement
        // EmissiveFace.
        EmissiveFace metadata = (EmissiveFace)face;
        BakedQuad quad = callback.getReturnValue();

        // A null array means the face has no custom geometry. Otherwise the code reads twelve
        // floats: x, y, z for four corners in order.
        float[] vertices = metadata.trafficengine$getVertices();
        if (vertices != null)
        {
            // The vertex data is cloned so the quad that vanilla returned is left unchanged.
            int[] data = quad.m_111303_().clone();
            // Stride is the number of ints per vertex. With the 32-int block layout it is 8, with
            // position at offsets 0 to 2 and the normal at offset 7.
            int stride = data.length / 4;
            Vector3f[] corners = new Vector3f[4];
            for (int i = 0; i < 4; ++i)
            {
                // Dividing by 16 turns model units into block units, so 8 becomes 0.5. The element
                // rotation is applied before the model state's transformation, the same order
                // vanilla uses.
                Vector3f vertex = new Vector3f(vertices[i * 3], vertices[i * 3 + 1], vertices[i * 3 + 2]).div(16.0F);
                m_252985_(vertex, rotation);
                m_253132_(vertex, state.m_6189_());
                corners[i] = vertex;

                data[i * stride] = Float.floatToRawIntBits(vertex.x());
                data[i * stride + 1] = Float.floatToRawIntBits(vertex.y());
                data[i * stride + 2] = Float.floatToRawIntBits(vertex.z());
            }

            // The normal is (c1 - c0) x (c2 - c0). If corners 0, 1 and 2 are collinear or
            // coincide, it is retried with corners 0, 2 and 3.
            Vector3f normal = new Vector3f(corners[1]).sub(corners[0]).cross(new Vector3f(corners[2]).sub(corners[0]));
            if (normal.lengthSquared() < 1.0E-12F)
                normal.set(corners[2]).sub(corners[0]).cross(new Vector3f(corners[3]).sub(corners[0]));
            // If both triangles are degenerate, the normal falls back to straight up, so the
            // packed value and the face direction are always defined.
            if (normal.lengthSquared() > 1.0E-12F) normal.normalize();
            else normal.set(0.0F, 1.0F, 0.0F);
            // Each component is scaled to the range -127 to 127 and masked to one byte, leaving
            // the fourth byte zero. For example, (0, 1, 0) packs to 127 << 8 = 0x7F00, and x = -1
            // gives 0x81 in the low byte.
            int packedNormal = (Math.round(normal.x() * 127.0F) & 255)
                | ((Math.round(normal.y() * 127.0F) & 255) << 8)
                | ((Math.round(normal.z() * 127.0F) & 255) << 16);
            for (int i = 0; i < 4; ++i) data[i * stride + 7] = packedNormal;
            // The rebuilt quad keeps the original's second constructor value. It takes the sprite
            // passed to bakeQuad and a direction derived from the new normal, so culling and
            // shading follow the custom geometry.
            quad = new BakedQuad(data, quad.m_111305_(), Direction.m_122372_(normal.x(), normal.y(), normal.z()),
                sprite, withAmbientOcclusion);
            callback.setReturnValue(quad);
        }

        if (metadata.trafficengine$matchesStraightShade() && !metadata.trafficengine$isEmissive())
        {
            // The orientation's components are moved by +0.5, transformed, then moved back, so the
            // transformation acts about the block centre. For example, (0, 1, 0) is transformed as
            // (0.5, 1.5, 0.5).
            Vector3f placementDirection = new Vector3f(orientation.m_122429_(), orientation.m_122430_(), orientation.m_122431_());
            placementDirection.add(0.5F, 0.5F, 0.5F);
            m_253132_(placementDirection, state.m_6189_());
            placementDirection.sub(0.5F, 0.5F, 0.5F);
            quad = new PlacementShadeQuad(quad, Direction.m_122372_(placementDirection.x(), placementDirection.y(),
                placementDirection.z()));
            callback.setReturnValue(quad);
        }

        // This runs after any reshaping, so emissive faces with custom vertices are still wrapped.
        // Emissive faces never get PlacementShadeQuad.
        if (metadata.trafficengine$isEmissive()) callback.setReturnValue(new EmissiveQuad(quad));
    }
}
