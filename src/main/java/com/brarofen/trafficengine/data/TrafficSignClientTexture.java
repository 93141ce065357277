package com.brarofen.trafficengine.data;

import com.brarofen.trafficengine.block.data.TrafficSignShape;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/** What the sign renderer draws for one face: the pattern texture and the plate back of its shape. */
public record TrafficSignClientTexture(@Nullable NamedTrafficSignTextureReference reference) {
    /** True when the face holds no pattern, so nothing is drawn. */
    public boolean isDisposed() {
        return reference == null;
    }

    public ResourceLocation getTextureLocation() {
        return reference.texture();
    }

    public boolean hasBackground() {
        return reference != null && reference.shape() != TrafficSignShape.MISC;
    }

    public ResourceLocation getBackgroundTextureLocation() {
        return new ResourceLocation("trafficengine", "textures/sign/back/" + reference.shape().m_7912_() + ".png");
    }
}
