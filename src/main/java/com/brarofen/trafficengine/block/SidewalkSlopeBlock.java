/*
 * Provides a stackable block of one to eight layers, each 2/16 high, that can hold the fluid
 * Fluids.f_76193_. Placing into an existing block adds a layer; otherwise placement starts at one
 * layer. The layer count picks a precomputed shape that all three shape queries share.
 * Waterlogging is set at placement and keeps the fluid ticking on neighbour updates.
 */
package com.brarofen.trafficengine.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SidewalkSlopeBlock extends Block implements SimpleWaterloggedBlock {

    public static final IntegerProperty LAYERS = BlockStateProperties.f_61417_;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
    /**
     * Index 0 is never filled. Placement only produces layer counts from 1 to 8, so lookups use
     * indices 1 to 8.
     */
    private static final VoxelShape[] SHAPES = new VoxelShape[9];

    static {
        // Layer n is n * 2 sixteenths tall: 4 layers make a half block and 8 a full block.
        for (int height = 1; height <= 8; height++)
            SHAPES[height] = Block.m_49796_(0.0, 0.0, 0.0, 16.0, height * 2, 16.0);
    }

    public SidewalkSlopeBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(1.5F)
                .m_60918_(SoundType.f_56742_).m_60999_());
        m_49959_(this.f_49792_.m_61090_().m_61124_(LAYERS, 1).m_61124_(WATERLOGGED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(LAYERS, WATERLOGGED);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockState existing = context.m_43725_().m_8055_(context.m_8083_());
        // Stacking is capped at 8: a 3-layer block becomes 4, while an 8-layer block stays at 8.
        int layers = existing.m_60713_(this) ? Math.min(8, existing.m_61143_(LAYERS) + 1) : 1;
        // The block is waterlogged only when the fluid type at the position is Fluids.f_76193_.
        boolean waterlogged = context.m_43725_().m_6425_(context.m_8083_()).m_76152_() == Fluids.f_76193_;
        return m_49966_().m_61124_(LAYERS, layers).m_61124_(WATERLOGGED, waterlogged);
    }

    @Override
    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        // Only this block's own item can stack, and only below 8 layers. When m_7058_ is true, the
        // click must be on the top face; otherwise any face works.
        if (state.m_61143_(LAYERS) < 8
                && context.m_43722_().m_41720_() instanceof BlockItem item && item.m_40614_() == this)
            return !context.m_7058_() || context.m_43719_() == Direction.UP;
        return false;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Collision and both other shape queries read this one table, so a change to SHAPES
        // affects all three together.
        return SHAPES[state.m_61143_(LAYERS)];
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPES[state.m_61143_(LAYERS)];
    }

    @Override
    public VoxelShape m_7947_(BlockState state, BlockGetter level, BlockPos pos) {
        return SHAPES[state.m_61143_(LAYERS)];
    }

    @Override
    public boolean m_7923_(BlockState state) {
        return true;
    }

    @Override
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        // Land path-finding passes only blocks of up to 4 layers, which is at most 8/16 high.
        return type == PathComputationType.LAND && state.m_61143_(LAYERS) < 5;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor,
                              LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Schedules the fluid's next tick with its own m_6718_ delay before the parent updates the
        // state.
        if (state.m_61143_(WATERLOGGED))
            level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
        return super.m_7417_(state, direction, neighbor, level, pos, neighborPos);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        // Waterlogged states report the fluid from m_76068_(false); all other states defer to the
        // parent.
        return state.m_61143_(WATERLOGGED)
                ? Fluids.f_76193_.m_76068_(false)
                : super.m_5888_(state);
    }
}
