/*
 * Painted slope that adds ConnectedRoadBlock's STYLE property on top of the painted slope's
 * states. It uses the road type's own slope as its base block.
 */
package com.brarofen.trafficengine.block;

import com.brarofen.trafficengine.block.data.ConnectedLineStyle;
import com.brarofen.trafficengine.block.data.RoadType;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/** Slope carrying an automatic line; its strokes join neighbouring connected roads of the same style. */
public class ConnectedRoadSlopeBlock extends PaintedAsphaltSlope {

    public ConnectedRoadSlopeBlock(RoadType type) {
        super(type, type.getSlope());
        // New placements start with the SOLID style, while LAYERS, WATERLOGGED, FACING and
        // BASE_PAINTED keep the defaults already set by the parents.
        m_49959_(m_49966_().m_61124_(ConnectedRoadBlock.STYLE, ConnectedLineStyle.SOLID));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(ConnectedRoadBlock.STYLE);
    }
}
