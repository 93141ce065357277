package com.brarofen.trafficengine.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Speed Bump — a low hump built from three stacked, narrowing slabs.
 * The crown is HEIGHT pixels above the bottom of the block.
 */
public class SpeedBumpBlock extends HorizontalDirectionalBlock {

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    /**
     * Pixel units, 16 per block. Both shapes use it as the top of their third slab. The slabs are
     * 0.362, 0.544 and 0.544 thick and narrow around the centre from 8 to 6.25 to 3.625 wide.
     * SHAPE_EW is SHAPE_NS with X and Z swapped.
     */
    private static final double HEIGHT = 1.4497474683058327;

    // SHAPE_NS: used when FACING is north or south (hump spans the full X width).
    private static final VoxelShape SHAPE_NS = Shapes.m_83124_(
            Block.m_49796_(0, 0,                   4, 16, 0.36243686707645817, 12),
            Block.m_49796_(0, 0.36243686707645817, 4.875, 16, 0.9060921676911454, 11.125),
            Block.m_49796_(0, 0.9060921676911454,  6.1875, 16, HEIGHT, 9.8125));

    // SHAPE_EW: used when FACING is east or west (hump spans the full Z width).
    private static final VoxelShape SHAPE_EW = Shapes.m_83124_(
            Block.m_49796_(4, 0,                       0, 12, 0.36243686707645817, 16),
            Block.m_49796_(4.875, 0.36243686707645817, 0, 11.125, 0.9060921676911454, 16),
            Block.m_49796_(6.1875, 0.9060921676911454, 0, 9.8125, HEIGHT, 16));

    public SpeedBumpBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        Direction facing = state.m_61143_(FACING);
        // North and south both lie on the Z axis, so opposite facings share one shape, which is
        // symmetric about the centre. Keep this choice identical in both overrides.
        return facing.m_122434_() == Direction.Axis.Z ? SHAPE_NS : SHAPE_EW;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        Direction facing = state.m_61143_(FACING);
        return facing.m_122434_() == Direction.Axis.Z ? SHAPE_NS : SHAPE_EW;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        return this.m_49966_().m_61124_(FACING, ctx.m_8125_());
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be added here, or setting it in the constructor and on placement fails.
        builder.m_61104_(FACING);
    }
}
