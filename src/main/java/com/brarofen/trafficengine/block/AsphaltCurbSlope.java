/*
 * Curb slope block whose only state is a horizontal FACING. Placement takes the facing from the
 * context, rotation turns it, and the state definition registers FACING so both of them can set
 * it.
 */
package com.brarofen.trafficengine.block;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;

/** Lowered curb ramp; it faces like a curb, so neighbouring curbs form corners with it. */
public class AsphaltCurbSlope extends Block {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public AsphaltCurbSlope() {
        super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(1.5F)
                .m_60918_(SoundType.f_56742_).m_60999_());
    }

    /**
     * Facing comes straight from the placement context's horizontal direction, so the ramp is
     * oriented by where the placer is looking.
     */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(FACING, context.m_8125_());
    }

    /**
     * Turns FACING by the same rotation that is applied to the block, so a rotated build keeps its
     * ramps pointing the right way relative to the curbs around them.
     */
    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }
}
