/*
 * Layered, waterloggable road slope. Placement reads the block already at the target: if it is
 * this same slope, the layer count rises by one, capped at 8. The replace check allows that only
 * below 8 layers and only for this block's own item. The collision shape comes from a table built
 * once, and a waterlogged slope reports water and schedules water ticks when a neighbour changes.
 */
package com.brarofen.trafficengine.block;

import com.brarofen.trafficengine.block.data.RoadType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Road surface in 1 to 8 layers of 2 px, stacked by placing more slopes on it. Painted slopes
 * share these LAYERS and WATERLOGGED property objects, so values copy across directly.
 */
public class AsphaltSlope extends AsphaltBlock implements SimpleWaterloggedBlock {
    public static final IntegerProperty LAYERS = BlockStateProperties.f_61417_;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
    /** Indexed by LAYERS; index 0 is unused. */
    private static final VoxelShape[] SHAPES = new VoxelShape[9];

    static {
        // Layer n gets a box from the floor up to 2n px: 1 layer is 2 px high, and 8 layers fill
        // the whole 16 px block.
        for (int layers = 1; layers <= 8; layers++)
            SHAPES[layers] = Block.m_49796_(0.0, 0.0, 0.0, 16.0, layers * 2, 16.0);
    }

    public AsphaltSlope(RoadType type) {
        this(type, properties(type));
    }

    protected AsphaltSlope(RoadType type, BlockBehaviour.Properties properties) {
        super(type, properties);
        // Default state is one layer and dry, which placement then adjusts.
        m_49959_(this.f_49792_.m_61090_().m_61124_(LAYERS, 1).m_61124_(WATERLOGGED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(LAYERS, WATERLOGGED);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockState existing = context.m_43725_().m_8055_(context.m_8083_());
        // Placing into this slope adds a layer; anything else starts at one layer.
        int layers = existing.m_60713_(this) ? Math.min(8, existing.m_61143_(LAYERS) + 1) : 1;
        // WATERLOGGED is set only when the fluid already at the target is water; any other fluid
        // leaves the slope dry.
        boolean water = context.m_43725_().m_6425_(context.m_8083_()).m_76152_() == Fluids.f_76193_;
        return m_49966_().m_61124_(LAYERS, layers).m_61124_(WATERLOGGED, water);
    }

    @Override
    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        // Merging needs fewer than 8 layers and a held item that places this exact block, so
        // another slope block or road type never stacks onto it.
        if (state.m_61143_(LAYERS) < 8
                && context.m_43722_().m_41720_() instanceof BlockItem item && item.m_40614_() == this)
            return !context.m_7058_() || context.m_43719_() == Direction.UP;
        return false;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // LAYERS runs from 1 to 8, so index 0 of the table is never read.
        return SHAPES[state.m_61143_(LAYERS)];
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor,
                              LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // A waterlogged slope schedules a water tick on each neighbour change, using water's own
        // tick delay for this level, so the water keeps flowing.
        if (state.m_61143_(WATERLOGGED))
            level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
        return super.m_7417_(state, direction, neighbor, level, pos, neighborPos);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        // A waterlogged slope reports a still water source, so it behaves like a block filled with
        // water.
        return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }
}
