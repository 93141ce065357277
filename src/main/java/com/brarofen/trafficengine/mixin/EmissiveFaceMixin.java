/*
 * Gives every BlockElementFace three extra fields through the EmissiveFace interface: an emissive
 * flag, an optional custom vertex array and a straight-shade flag. The accessors are plain reads
 * and writes. A face that is never set keeps false and null, and so bakes normally in
 * EmissiveFaceBakeryMixin.
 */
package com.brarofen.trafficengine.mixin;

import com.brarofen.trafficengine.client.model.EmissiveFace;

import net.minecraft.client.renderer.block.model.BlockElementFace;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(BlockElementFace.class)
public class EmissiveFaceMixin implements EmissiveFace
{
    @Unique private boolean trafficengine$emissive;
    /**
     * EmissiveFaceBakeryMixin reads this as four x, y, z triples in 0 to 16 model units. The
     * setter stores whatever reference it is given.
     */
    @Unique private float[] trafficengine$vertices;
    @Unique private boolean trafficengine$matchesStraightShade;

    @Override public boolean trafficengine$matchesStraightShade() { return trafficengine$matchesStraightShade; }
    @Override public void trafficengine$setMatchesStraightShade(boolean matchesStraightShade) { this.trafficengine$matchesStraightShade = matchesStraightShade; }
    @Override public float[] trafficengine$getVertices() { return trafficengine$vertices; }
    @Override public void trafficengine$setVertices(float[] vertices) { trafficengine$vertices = vertices; }
    @Override public boolean trafficengine$isEmissive() { return trafficengine$emissive; }
    @Override public void trafficengine$setEmissive(boolean emissive) { this.trafficengine$emissive = emissive; }
}
