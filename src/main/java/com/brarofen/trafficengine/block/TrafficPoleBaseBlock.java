/*
 * Provides a waterlogged-capable foot for a vertical traffic pole, exposing a single connection
 * point on top through ITrafficPostLike. CONNECTED records whether the block directly above is a
 * TrafficSignPostBlock on the Y axis. It is set at placement and refreshed on every update from
 * above. That flag selects between a plain base shape and one that tapers up to meet the pole, and
 * the same shape is used for collision.
 */
package com.brarofen.trafficengine.block;

import com.brarofen.trafficengine.block.data.ITrafficPostLike;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class TrafficPoleBaseBlock extends Block implements SimpleWaterloggedBlock, ITrafficPostLike {
    public static final BooleanProperty CONNECTED = BooleanProperty.m_61465_("connected");
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

    /**
     * An 8 by 10 by 8 sixteenths block centred on the footprint, reaching 10/16 high.
     */
    private static final VoxelShape BASE = Block.m_49796_(4.0D, 0.0D, 4.0D, 12.0D, 10.0D, 12.0D);
    /**
     * Stacks three narrowing collars on BASE from y 10 up to 16, ending in a 2-wide column that
     * matches the post's thickness at the top face.
     */
    private static final VoxelShape MOUNTED = Shapes.m_83124_(BASE,
            Block.m_49796_(5.75D, 10.0D, 5.75D, 10.25D, 12.0D, 10.25D),
            Block.m_49796_(6.5D, 12.0D, 6.5D, 9.5D, 14.0D, 9.5D),
            Block.m_49796_(7.0D, 14.0D, 7.0D, 9.0D, 16.0D, 9.0D));

    public TrafficPoleBaseBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283906_)
                .m_60978_(2.5F)
                .m_60918_(SoundType.f_56743_)
                .m_60999_()
                .m_60955_());

        this.m_49959_(this.f_49792_.m_61090_().m_61124_(CONNECTED, false).m_61124_(WATERLOGGED, false));
    }

    private static boolean hasPole(BlockState state) {
        // Only a sign post standing vertically counts; a horizontal post above leaves the base
        // unconnected.
        return state.m_60734_() instanceof TrafficSignPostBlock && state.m_61143_(TrafficSignPostBlock.AXIS) == Direction.Axis.Y;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Checks the block directly above the placement position for a vertical post, and
        // waterlogs only if the fluid type at the position is Fluids.f_76193_.
        return this.m_49966_()
                .m_61124_(CONNECTED, hasPole(context.m_43725_().m_8055_(context.m_8083_().m_7494_())))
                .m_61124_(WATERLOGGED, context.m_43725_().m_6425_(context.m_8083_()).m_76152_() == Fluids.f_76193_);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction side, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos other) {
        if (state.m_61143_(WATERLOGGED)) {
            // Schedules a tick for the water fluid so water next to a waterlogged base keeps
            // flowing.
            level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
        }

        // Only updates from above change CONNECTED. Updates from other sides return the state as
        // is, without calling the parent.
        return side == Direction.UP ? state.m_61124_(CONNECTED, hasPole(neighbour)) : state;
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }

    @Override
    public boolean canConnect(BlockState state, Direction side) {
        // Only the top face connects, matching where hasPole looks.
        return side == Direction.UP;
    }

    @Override
    public boolean canAttach(BlockState state, BlockPos pos, Direction side) {
        return side == Direction.UP;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The shape follows CONNECTED: the tapered MOUNTED shape when a vertical post is above,
        // otherwise the plain BASE.
        return state.m_61143_(CONNECTED) ? MOUNTED : BASE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Collision reuses the shape from m_5940_, so entities collide with the collars only while
        // a pole is mounted.
        return m_5940_(state, level, pos, context);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent builder call is not made here, so CONNECTED and WATERLOGGED are the only
        // properties this block's states carry.
        builder.m_61104_(CONNECTED, WATERLOGGED);
    }
}
