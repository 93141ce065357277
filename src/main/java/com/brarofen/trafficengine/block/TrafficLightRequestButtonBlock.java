/*
 * Provides a post-mounted request button whose state combines FACING, WATERLOGGED and the two-step
 * POWERED then ACTIVATED press cycle. A valid hit on the front face sets POWERED and schedules a
 * tick PRESS_DURATION ticks later. That tick clears POWERED and asks the linked
 * TrafficLightRequestButtonBlockEntity to activate, storing the result in ACTIVATED. While either
 * flag is set, further presses are refused. Via ITrafficPostLike the block accepts attachments on
 * every side except its front.
 */
package com.brarofen.trafficengine.block;

import com.brarofen.trafficengine.block.data.ITrafficPostLike;
import com.brarofen.trafficengine.block.entity.TrafficLightRequestButtonBlockEntity;
import com.brarofen.trafficengine.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import javax.annotation.Nullable;

public class TrafficLightRequestButtonBlock extends BaseEntityBlock implements SimpleWaterloggedBlock, ITrafficPostLike {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");
    public static final BooleanProperty ACTIVATED = BooleanProperty.m_61465_("activated");
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
    /**
     * Measured in game ticks and passed straight to the tick scheduler in press.
     */
    private static final int PRESS_DURATION = 30;

    /**
     * Central pillar, 2 by 16 by 2 sixteenths, matching a thin pole through the block's middle.
     */
    public static final VoxelShape SHAPE_COMMON = Block.m_49796_(7, 0, 7, 9, 16, 9);

    /**
     * Each facing adds a 6 by 9 by 5 housing on the half of the block toward that facing. NORTH
     * takes z 3 to 8, the low-z half, and SOUTH mirrors it at z 8 to 13. The housing's height of 1
     * to 10 sixteenths is what isProperHit checks against.
     */
    public static final VoxelShape SHAPE_NORTH = Shapes.m_83110_(Block.m_49796_(5.0, 1.0, 3.0, 11.0, 10.0, 8.0), SHAPE_COMMON);
    public static final VoxelShape SHAPE_SOUTH = Shapes.m_83110_(Block.m_49796_(5.0, 1.0, 8.0, 11.0, 10.0, 13.0), SHAPE_COMMON);
    public static final VoxelShape SHAPE_EAST = Shapes.m_83110_(Block.m_49796_(8.0, 1.0, 5.0, 13.0, 10.0, 11.0), SHAPE_COMMON);
    public static final VoxelShape SHAPE_WEST = Shapes.m_83110_(Block.m_49796_(3.0, 1.0, 5.0, 8.0, 10.0, 11.0), SHAPE_COMMON);


    public TrafficLightRequestButtonBlock() {
        super(Properties.m_284310_()
                .m_284180_(MapColor.f_283906_)
                .m_60978_(2.0F)
                .m_60999_()
                .m_60918_(SoundType.f_56743_)
        );
        // The default state faces NORTH with all three flags false. Every property must be
        // registered in m_7926_ for these m_61124_ calls to succeed.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(POWERED, false).m_61124_(ACTIVATED, false).m_61124_(WATERLOGGED, false));
    }

    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        switch (pState.m_61143_(FACING)) {
            case NORTH:
                return SHAPE_NORTH;
            case SOUTH:
                return SHAPE_SOUTH;
            case EAST:
                return SHAPE_EAST;
            case WEST:
                return SHAPE_WEST;
            default:
                // Only reached for vertical directions, which the horizontal FACING property
                // cannot hold, so only the pillar is returned there.
                return SHAPE_COMMON;
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pResult) {
        // A button that is mid-press or still ACTIVATED refuses new presses, so each request
        // completes before another can start.
        if (pState.m_61143_(POWERED) || pState.m_61143_(ACTIVATED)) {
            return InteractionResult.FAIL;
        } else {
            Direction direction = pResult.m_82434_();
            BlockPos blockpos = pResult.m_82425_();
            // Height is taken relative to the hit block's base. For example, a hit at y = 64.5 on
            // block y = 64 gives 0.5.
            if (isProperHit(pState, direction, pResult.m_82450_().f_82480_ - blockpos.m_123342_())) {
                this.press(pState, pLevel, pPos);
                pLevel.m_142346_(pPlayer, GameEvent.f_223702_, pPos);
                return InteractionResult.SUCCESS;
            } else {
                return InteractionResult.FAIL;
            }
        }
    }

    private boolean isProperHit(BlockState state, Direction pDirection, double pDistanceY) {
        // The hit must land on the face matching FACING, at a height from 0.0625 to 0.625
        // inclusive, which is 1/16 to 10/16 and matches the housing's vertical extent. With the
        // 0.5 example the press is accepted; with 0.7 it fails.
        return pDirection == state.m_61143_(FACING) && !(pDistanceY > 0.625 || pDistanceY < 0.0625);
    }

    public void press(BlockState pState, Level pLevel, BlockPos pPos) {
        // Stores POWERED before scheduling, because the scheduled tick only acts when the state it
        // receives still has POWERED set.
        pLevel.m_46597_(pPos, pState.m_61124_(POWERED, true));
        pLevel.m_5594_(null, pPos, SoundEvents.f_12067_, SoundSource.BLOCKS, 0.3F, 0.90000004F);
        // Schedules m_213897_ for this block 30 ticks later.
        pLevel.m_186460_(pPos, this, PRESS_DURATION);
    }

    public void m_213897_(BlockState pState, ServerLevel pLevel, BlockPos pPos, RandomSource pRand) {
        if (pState.m_61143_(POWERED)) {
            // A missing block entity or one whose isValidLinked is false goes to the last branch,
            // which only clears POWERED.
            if (pLevel.m_7702_(pPos) instanceof TrafficLightRequestButtonBlockEntity button && button.isValidLinked()) {
                // ACTIVATED becomes exactly what activate returns. This method never clears it
                // again, so a true result keeps m_6227_ refusing presses until something else
                // resets the flag.
                if (button.activate()) {
                    pLevel.m_46597_(pPos, pState.m_61124_(POWERED, false).m_61124_(ACTIVATED, true));
                } else {
                    pLevel.m_46597_(pPos, pState.m_61124_(POWERED, false).m_61124_(ACTIVATED, false));
                }
            } else {
                pLevel.m_46597_(pPos, pState.m_61124_(POWERED, false).m_61124_(ACTIVATED, false));
            }

            // Played in every branch, so the release sound is heard even when the request was
            // rejected.
            pLevel.m_5594_(null, pPos, SoundEvents.f_12066_, SoundSource.BLOCKS, 0.3F, 0.75F);
            pLevel.m_142346_(null, GameEvent.f_223703_, pPos);
        }
    }

    /**
     * Update the provided state given the provided neighbor direction and neighbor state, returning a new state.
     * For example, fences make their connections to the passed in state if possible, and wet concrete powder immediately
     * returns its solidified counterpart.
     * Note that this method should ideally consider only the specific direction passed in.
     */
    public BlockState m_7417_(BlockState pState, Direction pFacing, BlockState pFacingState, LevelAccessor pLevel, BlockPos pCurrentPos, BlockPos pFacingPos) {
        if (pState.m_61143_(WATERLOGGED)) {
            // Schedules a tick for the water fluid, using its own delay for this level, so water
            // around a waterlogged button keeps flowing.
            pLevel.m_186469_(pCurrentPos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(pLevel));
        }

        return super.m_7417_(pState, pFacing, pFacingState, pLevel, pCurrentPos, pFacingPos);
    }

    public FluidState m_5888_(BlockState pState) {
        // A waterlogged button reports a water source fluid; otherwise the parent fluid state is
        // used.
        return pState.m_61143_(WATERLOGGED) ?Fluids.f_76193_.m_76068_(false) : super.m_5888_(pState);
    }

    public BlockState m_6843_(BlockState pState, Rotation pRotation) {
        // Maps only FACING through the rotation; POWERED, ACTIVATED and WATERLOGGED carry over
        // unchanged.
        return pState.m_61124_(FACING, pRotation.m_55954_(pState.m_61143_(FACING)));
    }

    public BlockState m_6943_(BlockState pState, Mirror pMirror) {
        return pState.m_60717_(pMirror.m_54846_(pState.m_61143_(FACING)));
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // Only a fluid whose type is Fluids.f_76193_, the same fluid m_5888_ reports, makes the
        // placed button waterlogged.
        boolean waterlogged = pContext.m_43725_().m_6425_(pContext.m_8083_()).m_76152_() == Fluids.f_76193_;
        // Faces opposite the placer's horizontal direction, so the front face points back toward
        // the player.
        return this.m_49966_().m_61124_(FACING, pContext.m_8125_().m_122424_()).m_61124_(WATERLOGGED, waterlogged);
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        super.m_7926_(pBuilder);
        pBuilder.m_61104_(FACING, POWERED, ACTIVATED, WATERLOGGED);
    }

    /**
     * Used for pathfinding. If you return false, for non-dynamic navpaths, you may want to look into
     * {@link BlockPathTypes}.
     *
     * @param pType restricts pathfinding to certain "sides" of the block, eg, water is only traversable on its surface.
     * @return false if it should not be traversed.
     */
    public boolean m_7357_(BlockState pState, BlockGetter pLevel, BlockPos pPos, PathComputationType pType) {
        // Returns false for every path type.
        return false;
    }

    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    @Override
    @Nullable
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new TrafficLightRequestButtonBlockEntity(pPos, pState);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
        // pLevel is not checked, so the button entity ticks on both logical sides.
        return m_152132_(pBlockEntityType, ModBlockEntities.TRAFFIC_LIGHT_REQUEST_BUTTON_BLOCK_ENTITY.get(), TrafficLightRequestButtonBlockEntity::tick);
    }

    @Override
    public boolean canAttach(BlockState state, BlockPos blockPos, Direction direction) {
        // Every side except the front face accepts an attachment, so a post can join from above,
        // below, behind or beside without covering the button.
        return direction != state.m_61143_(FACING);
    }
}
