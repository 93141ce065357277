/*
 * A BakedQuad that takes over the source quad's vertex data, tint, face, sprite and shade flag,
 * and also holds a Direction that getShadeDirection returns.
 */
package com.brarofen.trafficengine.client.model;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;

public final class PlacementShadeQuad extends BakedQuad {
    private final Direction shadeDirection;

    public PlacementShadeQuad(BakedQuad q, Direction shadeDirection) {
        super(q.m_111303_(), q.m_111305_(), q.m_111306_(), q.m_173410_(), q.m_111307_());
        this.shadeDirection = shadeDirection;
    }

    public Direction getShadeDirection() {
        return shadeDirection;
    }
}
