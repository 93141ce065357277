// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public interface VertexConsumer {
    VertexConsumer m_5483_(double x, double y, double z);
    VertexConsumer m_6122_(int r, int g, int b, int a);
    VertexConsumer m_7421_(float u, float v);
    VertexConsumer m_7122_(int u, int v);
    VertexConsumer m_7120_(int u, int v);
    VertexConsumer m_5601_(float x, float y, float z);
    void m_5752_();

    default void m_5954_(float x, float y, float z, float r, float g, float b, float a, float u, float v,
            int overlay, int light, float nx, float ny, float nz) {
        m_5483_(x, y, z);
        m_85950_(r, g, b, a);
        m_7421_(u, v);
        m_86008_(overlay);
        m_85969_(light);
        m_5601_(nx, ny, nz);
        m_5752_();
    }

    default VertexConsumer m_85950_(float r, float g, float b, float a) {
        return m_6122_((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255));
    }
    default VertexConsumer m_193479_(int argb) { return m_6122_(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24); }
    default VertexConsumer m_86008_(int overlay) { return m_7122_(overlay & 0xFFFF, overlay >> 16 & 0xFFFF); }
    default VertexConsumer m_85969_(int light) { return m_7120_(light & 0xFFFF, light >> 16 & 0xFFFF); }

    default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        Vector4f p = pose.transform(new Vector4f(x, y, z, 1));
        return m_5483_(p.x(), p.y(), p.z());
    }

    default VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
        Vector3f n = normal.transform(new Vector3f(x, y, z));
        return m_5601_(n.x(), n.y(), n.z());
    }

    default void m_85987_(PoseStack.Pose pose, BakedQuad quad, float r, float g, float b, int light, int overlay) {
        m_85995_(pose, quad, new float[] {1, 1, 1, 1}, r, g, b, new int[] {light, light, light, light}, overlay, false);
    }

    /** Vertices in the BLOCK layout (8 ints); the light baked into a vertex is kept where brighter. */
    default void m_85995_(PoseStack.Pose pose, BakedQuad quad, float[] brightness, float r, float g, float b,
            int[] lights, int overlay, boolean readColor) {
        int[] data = quad.m_111303_();
        int stride = data.length / 4;
        Direction d = quad.m_111306_();
        Vector3f n = pose.m_252943_().transform(new Vector3f(d.m_122429_(), d.m_122430_(), d.m_122431_()));
        for (int i = 0; i < 4; i++) {
            int o = i * stride, c = data[o + 3], baked = data[o + 6], light = lights[i];
            float cr = r * brightness[i], cg = g * brightness[i], cb = b * brightness[i];
            if (readColor) {
                cr *= (c & 255) / 255F;
                cg *= (c >> 8 & 255) / 255F;
                cb *= (c >> 16 & 255) / 255F;
            }
            light = Math.max(light & 0xFFFF, baked & 0xFFFF) | Math.max(light >>> 16, baked >>> 16) << 16;
            Vector4f p = pose.m_252922_().transform(new Vector4f(Float.intBitsToFloat(data[o]),
                    Float.intBitsToFloat(data[o + 1]), Float.intBitsToFloat(data[o + 2]), 1));
            m_5954_(p.x(), p.y(), p.z(), cr, cg, cb, 1, Float.intBitsToFloat(data[o + 4]),
                    Float.intBitsToFloat(data[o + 5]), overlay, light, n.x(), n.y(), n.z());
        }
    }
}
