/*
 * Defines the shared base for sign blocks that have a block entity holding editable text. Each
 * sign faces one of four horizontal directions, can be waterlogged and has a thin centred slab
 * shape. Placement, rotation and mirroring only change FACING, while the water flag follows the
 * fluid at the position. Using the sign with a wrench on the client opens the text screen for its
 * block entity.
 */
package com.brarofen.trafficengine.block;

import com.brarofen.trafficengine.block.entity.WritableTrafficSignBlockEntity;
import com.brarofen.trafficengine.client.ClientWrapper;
import com.brarofen.trafficengine.item.BrushItem;
import com.brarofen.trafficengine.registry.ModItemTags;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class WritableTrafficSign extends BaseEntityBlock implements SimpleWaterloggedBlock {

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
    /**
     * Both slabs are four pixels thick and centred on the block: SN spans the full width along x
     * for north or south facing, EW spans it along z.
     */
    protected static final VoxelShape SHAPE_SN = Block.m_49796_(0.0D, 0.0D, 6.0D, 16.0D, 16.0D, 10.0D);
    protected static final VoxelShape SHAPE_EW = Block.m_49796_(6.0D, 0.0D, 0.0D, 10.0D, 16.0D, 16.0D);


    public WritableTrafficSign(BlockBehaviour.Properties pProperties) {
        super(pProperties);
        // New states start facing north and dry, which needs both properties registered in m_7926_
        // first.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(WATERLOGGED, false));
    }

    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // Any facing other than north or south counts as east or west, so EAST picks SHAPE_EW and
        // SOUTH picks SHAPE_SN.
        return pState.m_61143_(FACING) != Direction.NORTH && pState.m_61143_(FACING) != Direction.SOUTH ? SHAPE_EW : SHAPE_SN;
    }

    public BlockState m_6843_(BlockState pState, Rotation pRotation) {
        return pState.m_61124_(FACING, pRotation.m_55954_(pState.m_61143_(FACING)));
    }

    public BlockState m_6943_(BlockState pState, Mirror pMirror) {
        // The mirror is turned into the rotation it implies for the current facing, and the whole
        // state is turned by it.
        return pState.m_60717_(pMirror.m_54846_(pState.m_61143_(FACING)));
    }

    public BlockState m_5573_(BlockPlaceContext pContext) {
        // Only a water source counts here, because flowing water has a different fluid type, so
        // placing into a current leaves the sign dry.
        boolean waterlogged = pContext.m_43725_().m_6425_(pContext.m_8083_()).m_76152_() == Fluids.f_76193_;
        // Facing is the opposite of the player's horizontal direction, so the front points at
        // them: a player looking north places a sign facing south.
        return this.m_49966_().m_61124_(FACING, pContext.m_8125_().m_122424_()).m_61124_(WATERLOGGED, waterlogged);
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        super.m_7926_(pBuilder);
        pBuilder.m_61104_(FACING, WATERLOGGED);
    }

    public BlockState m_7417_(BlockState pState, Direction pFacing, BlockState pFacingState, LevelAccessor pLevel, BlockPos pCurrentPos, BlockPos pFacingPos) {
        if (pState.m_61143_(WATERLOGGED)) {
            // Schedules a water tick at the sign so held water keeps spreading after neighbouring
            // blocks change.
            pLevel.m_186469_(pCurrentPos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(pLevel));
        }

        return super.m_7417_(pState, pFacing, pFacingState, pLevel, pCurrentPos, pFacingPos);
    }

    public FluidState m_5888_(BlockState pState) {
        return pState.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(pState);
    }

    @Override
    public boolean m_7357_(BlockState pState, BlockGetter pLevel, BlockPos pPos, PathComputationType pType) {
        // Mobs never treat the sign as passable when planning paths.
        return false;

    }

    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        // The selected hotbar stack is checked, whatever hand pHand names.
        ItemStack stack = pPlayer.m_150109_().m_36056_();

        // A brush in the selected slot always fails here before any wrench check.
        if(stack.m_41720_() instanceof BrushItem) return InteractionResult.FAIL;

        // Only the client side can open the screen, so the server side always falls through to
        // FAIL.
        if (pLevel.f_46443_ && stack.m_204117_(ModItemTags.WRENCHES) && pLevel.m_7702_(pPos) instanceof WritableTrafficSignBlockEntity blockEntity) {
            // Sneaking with a wrench still returns SUCCESS but opens nothing.
            if(!pPlayer.m_6144_())
                ClientWrapper.showWritableSignScreen(blockEntity);

            return InteractionResult.SUCCESS;
        }

        return InteractionResult.FAIL;
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        // BaseEntityBlock renders nothing by default, so this is needed for the block model to be
        // drawn.
        return RenderShape.MODEL;
    }

}
