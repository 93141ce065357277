/*
 * Painted full road block that adds FACING and BASE_PAINTED to its states. Rotation carries FACING
 * with it, so the painted pattern keeps its direction relative to the road.
 */
package com.brarofen.trafficengine.block;

import com.brarofen.trafficengine.block.data.RoadBlock;
import com.brarofen.trafficengine.block.data.RoadType;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/** A painted full road block (one per pattern); it drops its unpainted base block. */
public class PaintedAsphaltBlock extends AsphaltBlock implements RoadBlock {

    public PaintedAsphaltBlock(RoadType type, Block base) {
        super(type, properties(type).m_60916_(base));
        // Defaults to NORTH with BASE_PAINTED false. These are set on the state built from this
        // block's own definition, which includes both properties added below.
        m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(BASE_PAINTED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(FACING, BASE_PAINTED);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }
}
