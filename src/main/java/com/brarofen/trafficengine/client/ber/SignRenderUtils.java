/*
 * Builds one flat, tinted, textured rectangle in the current pose. It takes the quad's corners
 * from origin, w and h, and maps u0..u1 and v0..v1 onto them. With shade on, it scales the tint's
 * RGB by a fixed factor for the facing direction. Alpha passes through unchanged.
 */
package com.brarofen.trafficengine.client.ber;

import com.brarofen.trafficengine.util.ColorValue;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class SignRenderUtils {
    private SignRenderUtils() {
    }

    /**
     * Draws one textured quad of w by h at origin in the current pose's xy plane, corner (u0, v0)
     * at origin. With shade, the tint is darkened like a block face looking toward facing.
     */
    public static void renderTexture(ResourceLocation texture, RenderContext<?> context, Vector3f origin, float w, float h,
                                     float u0, float v0, float u1, float v1, Direction facing, ColorValue tint, int light, boolean shade) {
        Matrix4f pose = context.poseStack().m_85850_().m_252922_();
        VertexConsumer buffer = context.multiBufferSource().m_6299_(RenderType.m_110497_(texture));
        // The fixed brightness per facing is 1 for UP, 0.5 for DOWN and 0.8 for NORTH or SOUTH.
        // Every other direction (EAST, WEST) gets 0.6. Without shade the factor is 1.
        float s = !shade ? 1F : switch (facing) {
            case UP -> 1F;
            case DOWN -> 0.5F;
            case NORTH, SOUTH -> 0.8F;
            default -> 0.6F;
        };
        int argb = tint.getAsARGB();
        // Only red, green and blue are scaled, and the cast truncates. A red of 200 facing EAST
        // becomes (int) 120.0 = 120. The unsigned shift keeps an alpha of 0xFF at 255 instead of
        // turning negative.
        int r = (int) ((argb >> 16 & 255) * s), g = (int) ((argb >> 8 & 255) * s), b = (int) ((argb & 255) * s), a = argb >>> 24;
        float x0 = origin.x(), y0 = origin.y(), x1 = x0 + w, y1 = y0 + h, z = origin.z();
        // The corners go around the rectangle as (x0,y0), (x0,y1), (x1,y1), (x1,y0). Each pairs
        // u0/u1 with x0/x1 and v0/v1 with y0/y1, and all four share the same colour and light.
        buffer.m_252986_(pose, x0, y0, z).m_6122_(r, g, b, a).m_7421_(u0, v0).m_85969_(light).m_5752_();
        buffer.m_252986_(pose, x0, y1, z).m_6122_(r, g, b, a).m_7421_(u0, v1).m_85969_(light).m_5752_();
        buffer.m_252986_(pose, x1, y1, z).m_6122_(r, g, b, a).m_7421_(u1, v1).m_85969_(light).m_5752_();
        buffer.m_252986_(pose, x1, y0, z).m_6122_(r, g, b, a).m_7421_(u1, v0).m_85969_(light).m_5752_();
    }
}
