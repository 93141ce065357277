/*
 * Defines a stair-like curb block whose state pairs a horizontal FACING with a StairsShape.
 * getBlockShape computes the shape from the neighbours at both ends along FACING. It runs at
 * placement (m_5573_) and whenever a neighbour changes on a side whose axis passes m_122479_
 * (m_7417_). isLikeThis and canTakeShape decide which neighbours count, and curb slopes count as
 * curbs, so mixed runs corner together. Rotation and mirroring keep FACING and the left/right
 * sense of SHAPE consistent.
 */
package com.brarofen.trafficengine.block;

import com.brarofen.trafficengine.block.data.RoadType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.StairsShape;
import net.minecraft.world.level.material.MapColor;

public class AsphaltCurb
        extends Block {
    /**
     * Road type given at construction; in this class it is only stored and returned by
     * getDefaultRoadType.
     */
    private RoadType defaultRoadType;

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final EnumProperty<StairsShape> SHAPE = BlockStateProperties.f_61398_;

    public AsphaltCurb(RoadType defaultRoadType) {
        super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(1.5f).m_60999_());
        // The default state sets only FACING; SHAPE keeps its property default until placement
        // computes it.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
        this.defaultRoadType = defaultRoadType;
    }

    public RoadType getDefaultRoadType() {
        return this.defaultRoadType;
    }

    /**
     * Only FACING turns; SHAPE is kept because a corner's inner/outer and left/right sense is
     * relative to its own facing.
     */
    @Override
    public BlockState m_6843_(BlockState state, Rotation rot) {
        return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
    }

    /**
     * A mirror is handled as a 180 degree turn plus a shape correction, only when the mirror
     * crosses the curb's facing axis; every other case, including Mirror.NONE, reaches the
     * superclass call.
     */
    @Override
    public BlockState m_6943_(BlockState state, Mirror mirrorIn) {
        Direction direction = state.m_61143_(FACING);
        StairsShape stairsshape = state.m_61143_(SHAPE);
        switch (mirrorIn) {
            case LEFT_RIGHT: {
                // Example: a Z-axis INNER_LEFT curb under LEFT_RIGHT is turned 180 degrees and
                // becomes INNER_RIGHT, because a reflection reverses handedness.
                if (direction.m_122434_() == Direction.Axis.Z) {
                    switch (stairsshape) {
                        case INNER_LEFT: {
                            return state.m_60717_(Rotation.CLOCKWISE_180).m_61124_(SHAPE, StairsShape.INNER_RIGHT);
                        }
                        case INNER_RIGHT: {
                            return state.m_60717_(Rotation.CLOCKWISE_180).m_61124_(SHAPE, StairsShape.INNER_LEFT);
                        }
                        case OUTER_LEFT: {
                            return state.m_60717_(Rotation.CLOCKWISE_180).m_61124_(SHAPE, StairsShape.OUTER_RIGHT);
                        }
                        case OUTER_RIGHT: {
                            return state.m_60717_(Rotation.CLOCKWISE_180).m_61124_(SHAPE, StairsShape.OUTER_LEFT);
                        }
                        default: {
                            return state.m_60717_(Rotation.CLOCKWISE_180);
                        }
                    }
                }
                break;
            }
            case FRONT_BACK: {
                // For X-axis curbs under FRONT_BACK, outer shapes swap sides while inner shapes
                // keep their label; a Z-axis curb falls through to the superclass call.
                if (direction.m_122434_() == Direction.Axis.X) {
                    switch (stairsshape) {
                        case INNER_LEFT: {
                            return state.m_60717_(Rotation.CLOCKWISE_180).m_61124_(SHAPE, StairsShape.INNER_LEFT);
                        }
                        case INNER_RIGHT: {
                            return state.m_60717_(Rotation.CLOCKWISE_180).m_61124_(SHAPE, StairsShape.INNER_RIGHT);
                        }
                        case OUTER_LEFT: {
                            return state.m_60717_(Rotation.CLOCKWISE_180).m_61124_(SHAPE, StairsShape.OUTER_RIGHT);
                        }
                        case OUTER_RIGHT: {
                            return state.m_60717_(Rotation.CLOCKWISE_180).m_61124_(SHAPE, StairsShape.OUTER_LEFT);
                        }
                        case STRAIGHT: {
                            return state.m_60717_(Rotation.CLOCKWISE_180);
                        }
                    }
                }
            }
        }
        return super.m_6943_(state, mirrorIn);
    }

    @Override
    public BlockState m_7417_(BlockState stateIn, Direction facing, BlockState facingState, LevelAccessor worldIn, BlockPos currentPos, BlockPos facingPos) {
        return facing.m_122434_().m_122479_() ? stateIn.m_61124_(SHAPE, AsphaltCurb.getBlockShape(stateIn, worldIn, currentPos)) : super.m_7417_(stateIn, facing, facingState, worldIn, currentPos, facingPos);
    }

    /**
     * Checks the neighbour reached via FACING first, which gives an outer corner, then the one on
     * the opposite side, which gives an inner corner, and otherwise returns STRAIGHT. A neighbour
     * counts only if isLikeThis accepts it, its FACING lies on the other axis, and canTakeShape
     * passes.
     */
    private static StairsShape getBlockShape(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        Direction direction1;
        Direction direction = pState.m_61143_(FACING);
        BlockState blockstate = pLevel.m_8055_(pPos.m_121945_(direction));
        if (AsphaltCurb.isLikeThis(blockstate) && (direction1 = blockstate.m_61143_(FACING)).m_122434_() != pState.m_61143_(FACING).m_122434_() && AsphaltCurb.canTakeShape(pState, pLevel, pPos, direction1.m_122424_())) {
            // The corner is LEFT only when the neighbour faces exactly direction.m_122428_(); the
            // other perpendicular facing yields RIGHT.
            if (direction1 == direction.m_122428_()) {
                return StairsShape.OUTER_LEFT;
            }
            return StairsShape.OUTER_RIGHT;
        }
        BlockState blockstate1 = pLevel.m_8055_(pPos.m_121945_(direction.m_122424_()));
        if (AsphaltCurb.isLikeThis(blockstate1) && (direction1 = blockstate1.m_61143_(FACING)).m_122434_() != pState.m_61143_(FACING).m_122434_() && AsphaltCurb.canTakeShape(pState, pLevel, pPos, direction1)) {
            if (direction1 == direction.m_122428_()) {
                return StairsShape.INNER_LEFT;
            }
            return StairsShape.INNER_RIGHT;
        }
        return StairsShape.STRAIGHT;
    }

    /**
     * Returns false only when the block on pFace is a curb or slope facing the same way as this
     * one, so a straight run continuing on that side blocks the corner.
     */
    private static boolean canTakeShape(BlockState pState, BlockGetter pLevel, BlockPos pPos, Direction pFace) {
        BlockState blockstate = pLevel.m_8055_(pPos.m_121945_(pFace));
        return !AsphaltCurb.isLikeThis(blockstate) || blockstate.m_61143_(FACING) != pState.m_61143_(FACING);
    }

    /**
     * Curbs and curb slopes both qualify, so a slope beside a curb can make it a corner; any other
     * block never does.
     */
    public static boolean isLikeThis(BlockState pState) {
        return pState.m_60734_() instanceof AsphaltCurb || pState.m_60734_() instanceof AsphaltCurbSlope;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos blockpos = context.m_8083_();
        // Placement takes FACING from the context and computes the shape against the world, so a
        // curb placed beside another corners immediately.
        BlockState blockstate = this.m_49966_().m_61124_(FACING, context.m_8125_());
        return blockstate.m_61124_(SHAPE, AsphaltCurb.getBlockShape(blockstate, context.m_43725_(), blockpos));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(FACING, SHAPE);
    }
}
