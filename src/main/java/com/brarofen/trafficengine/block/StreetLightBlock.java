/*
 * Holds a street lamp head's facing and five arm flags in its block state. Placement sets FACING
 * from the clicked face or the player and tests all five neighbours. Each neighbour update
 * re-tests only the side that changed. SIDES and CONNECTIONS are parallel arrays, so index i pairs
 * a direction with its flag. Each state gets a StreetLampBlockEntity.
 */
package com.brarofen.trafficengine.block;

import com.brarofen.trafficengine.block.data.ColorableBlock;
import com.brarofen.trafficengine.block.data.ITrafficPostLike;
import com.brarofen.trafficengine.block.entity.StreetLampBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A street lamp head, always lit; paint colours its light. FACING points away from the post it
 * hangs on (the clicked side, else toward the player); NORTH..UP show an arm to each neighbouring
 * post that takes an attachment from this side.
 */
public abstract class StreetLightBlock extends ColorableBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final BooleanProperty NORTH = BooleanProperty.m_61465_("north");
    public static final BooleanProperty EAST = BooleanProperty.m_61465_("east");
    public static final BooleanProperty SOUTH = BooleanProperty.m_61465_("south");
    public static final BooleanProperty WEST = BooleanProperty.m_61465_("west");
    public static final BooleanProperty UP = BooleanProperty.m_61465_("up");
    /**
     * Each arm is 2 px thick at height 11 to 13 and runs from the centre to one edge; the up arm
     * rises from 11 to the top.
     */
    public static final VoxelShape SHAPE_NORTH = m_49796_(7, 11, 0, 9, 13, 8);
    public static final VoxelShape SHAPE_EAST = m_49796_(8, 11, 7, 16, 13, 9);
    public static final VoxelShape SHAPE_SOUTH = m_49796_(7, 11, 8, 9, 13, 16);
    public static final VoxelShape SHAPE_WEST = m_49796_(0, 11, 7, 8, 13, 9);
    public static final VoxelShape SHAPE_UP = m_49796_(7, 11, 7, 9, 16, 9);
    private static final Direction[] SIDES = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST, Direction.UP};
    /**
     * Must stay in the same order as SIDES, or a neighbour would switch the wrong arm.
     */
    private static final BooleanProperty[] CONNECTIONS = {NORTH, EAST, SOUTH, WEST, UP};

    protected StreetLightBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60978_(1.5F).m_60918_(SoundType.f_56743_)
                .m_60955_().m_60953_(state -> 15));
        BlockState state = f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH);
        // Every arm starts off; placement fills them in from the actual neighbours.
        for (BooleanProperty connection : CONNECTIONS) state = state.m_61124_(connection, false);
        m_49959_(state);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, NORTH, EAST, SOUTH, WEST, UP);
    }

    private static boolean connects(BlockState neighbor, BlockPos neighborPos, Direction side) {
        // An arm shows only if the neighbour is post-like and accepts an attachment on its face
        // toward the lamp, hence the opposite side is passed.
        return neighbor.m_60734_() instanceof ITrafficPostLike post && post.canAttach(neighbor, neighborPos, side.m_122424_());
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction face = context.m_43719_();
        // A side click faces the lamp away from the clicked block; a top or bottom click faces it
        // toward the player.
        BlockState state = m_49966_().m_61124_(FACING, face.m_122434_().m_122479_() ? face : context.m_8125_().m_122424_());
        // Down is not among SIDES, so a post underneath never produces an arm.
        for (int i = 0; i < SIDES.length; i++) {
            BlockPos neighborPos = context.m_8083_().m_121945_(SIDES[i]);
            state = state.m_61124_(CONNECTIONS[i], connects(context.m_43725_().m_8055_(neighborPos), neighborPos, SIDES[i]));
        }
        return state;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // An update from below matches no entry and leaves the state unchanged; any other
        // direction re-tests just its own flag.
        for (int i = 0; i < SIDES.length; i++)
            if (SIDES[i] == direction) return state.m_61124_(CONNECTIONS[i], connects(neighbor, neighborPos, direction));
        return state;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new StreetLampBlockEntity(pos, state);
    }
}
