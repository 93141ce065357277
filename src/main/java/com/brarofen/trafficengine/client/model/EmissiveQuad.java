package com.brarofen.trafficengine.client.model;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.block.model.BakedQuad;

/** A self-lit quad: its vertex light is pinned to full bright and ambient occlusion is off. */
public final class EmissiveQuad extends BakedQuad {
    public static final float[] BRIGHTNESS = {1f, 1f, 1f, 1f};
    public static final int[] LIGHT = {LightTexture.f_173040_, LightTexture.f_173040_, LightTexture.f_173040_, LightTexture.f_173040_};

    /**
     * Copies the quad and its vertex data with shading off, then writes full-bright light into int 6
     * of each of the four vertices; the stride is length / 4, so 32 ints give 8.
     */
    public EmissiveQuad(BakedQuad q) {
        super(q.m_111303_().clone(), q.m_111305_(), q.m_111306_(), q.m_173410_(), false);
        int[] v = m_111303_();
        int stride = v.length / 4;
        for (int i = 0; i < 4; i++) {
            v[i * stride + 6] = LightTexture.f_173040_;
        }
    }

    @Override
    public boolean hasAmbientOcclusion() {
        return false;
    }
}
