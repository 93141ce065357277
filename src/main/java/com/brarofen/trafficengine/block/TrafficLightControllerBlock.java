/*
 * Provides a horizontally facing block that works through the TrafficLightControllerBlockEntity at
 * its own position: each behaviour below looks that entity up and does nothing extra when it is
 * absent. The entity's isRunning result gates the particles, the contact damage and the 15-or-0
 * value from m_6782_. Neighbor updates turn the level's signal at the position into setPowered,
 * startSchedule and stopSchedule calls, keyed to the trigger of the first or main schedule.
 * Holding a WRENCHES-tagged item that is not a linker accepting this block opens the controller
 * screen through ClientWrapper.
 */
package com.brarofen.trafficengine.block;

import com.brarofen.trafficengine.block.data.TrafficLightTrigger;
import com.brarofen.trafficengine.block.entity.TrafficLightControllerBlockEntity;
import com.brarofen.trafficengine.client.ClientWrapper;
import com.brarofen.trafficengine.item.ILinkerItem;
import com.brarofen.trafficengine.registry.ModBlockEntities;
import com.brarofen.trafficengine.registry.ModItemTags;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

import javax.annotation.Nullable;

public class TrafficLightControllerBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public TrafficLightControllerBlock() {
        super(Properties.m_284310_()
                .m_284180_(MapColor.f_283906_)
                .m_60978_(1.5F)
                .m_60999_()
                .m_60918_(SoundType.f_56743_)
        );
        // The default state faces NORTH. FACING must also be added in m_7926_, or this m_61124_
        // call would fail on an unknown property.
        m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    public BlockState m_6843_(BlockState pState, Rotation pRotation) {
        // Maps only FACING through the rotation and leaves every other property untouched.
        return pState.m_61124_(FACING, pRotation.m_55954_(pState.m_61143_(FACING)));
    }

    public BlockState m_6943_(BlockState pState, Mirror pMirror) {
        // Derives the mirrored state from the rotation that the mirror gives for the current
        // FACING.
        return pState.m_60717_(pMirror.m_54846_(pState.m_61143_(FACING)));
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // Faces the block opposite the placer's horizontal direction, so a player looking NORTH
        // places it facing SOUTH, toward the player.
        return this.m_49966_().m_61124_(FACING, pContext.m_8125_().m_122424_());
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        super.m_7926_(pBuilder);
        pBuilder.m_61104_(FACING);
    }

    public void m_141947_(Level pLevel, BlockPos pPos, BlockState pState, Entity pEntity) {
        // Everything here, including the parent call, only runs when the level's dimension type
        // has the f_63857_ flag set; otherwise stepping on the block has no effect at all.
        if (pLevel.m_6042_().f_63857_()) {
            // Only living entities qualify, and only if both m_5825_ and
            // EnchantmentHelper.m_44938_ are false for them.
            if (!pEntity.m_5825_() && pEntity instanceof LivingEntity livingEntity && !EnchantmentHelper.m_44938_(livingEntity)) {
                if (pLevel.m_7702_(pPos) instanceof TrafficLightControllerBlockEntity controller) {
                    if (controller.isRunning()) {
                        // Deals 1.0 damage from the level's m_269047_ source, but only while the
                        // controller is running.
                        pEntity.m_6469_(pLevel.m_269111_().m_269047_(), 1.0F);
                    }
                }
            }

            super.m_141947_(pLevel, pPos, pState, pEntity);
        }
    }

    public void m_214162_(BlockState pState, Level pLevel, BlockPos pPos, RandomSource pRand) {
        // Uses the same dimension flag as m_141947_, so the particles only appear where contact
        // damage can happen.
        if (pLevel.m_6042_().f_63857_()) {
            if (pLevel.m_7702_(pPos) instanceof TrafficLightControllerBlockEntity controller) {
                if (controller.isRunning()) {
                    // Spawns one particle at the block centre, for example (10.5, 64.5, -3.5) for
                    // position (10, 64, -4), with each velocity part drawn from -0.05 to 0.05.
                    pLevel.m_7106_(ParticleTypes.f_123762_,
                            pPos.m_123341_() + 0.5D,
                            pPos.m_123342_() + 0.5D,
                            pPos.m_123343_() + 0.5D,
                            pRand.m_216328_(-0.05D, 0.05D),
                            pRand.m_216328_(-0.05D, 0.05D),
                            pRand.m_216328_(-0.05D, 0.05D)
                    );
                }
            }
        }

        super.m_214162_(pState, pLevel, pPos, pRand);
    }

    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHitResult) {
        // Reads the item from the player's inventory selection rather than from pHand, so the same
        // stack is checked whichever hand fired the interaction.
        ItemStack itemStack = pPlayer.m_150109_().m_36056_();
        Item item = itemStack.m_41720_();

        // A wrench qualifies when it is not an ILinkerItem, or when it is one whose
        // isSourceBlockAccepted rejects this block. A linker that accepts this block falls through
        // to the parent handling instead.
        if (item != null && itemStack.m_204117_(ModItemTags.WRENCHES) && (!(item instanceof ILinkerItem linker) || !linker.isSourceBlockAccepted(this))) {
            // The screen is only requested where f_46443_ is true and the player's m_6144_ is
            // false; the other cases still report SUCCESS so the wrench use is consumed.
            if (pLevel.f_46443_ && !pPlayer.m_6144_()) {
                ClientWrapper.showTrafficLightControllerScreen(pPos, pLevel);
            }

            return InteractionResult.SUCCESS;
        } else {
            return super.m_6227_(pState, pLevel, pPos, pPlayer, pHand, pHitResult);
        }
    }

    public void m_6861_(BlockState pState, Level pLevel, BlockPos pPos, Block pBlock, BlockPos pFromPos, boolean pIsMoving) {

        if (pLevel.m_7702_(pPos) instanceof TrafficLightControllerBlockEntity controller) {
            // Rising edge: with a signal and the REDSTONE trigger, the isPowered check makes
            // repeated neighbor updates start the schedule only once. With another trigger,
            // powered is not set at all.
            if (pLevel.m_276867_(pPos)) {
                if (controller.getFirstOrMainSchedule().getTrigger() == TrafficLightTrigger.REDSTONE) {
                    if (!controller.isPowered()) {
                        controller.setPowered(true);
                        controller.startSchedule(true);
                    }
                }

            } else {
                // Losing the signal always clears powered, whatever the trigger, but stops the
                // schedule only for REDSTONE, so other triggers keep running.
                controller.setPowered(false);
                if (controller.getFirstOrMainSchedule().getTrigger() == TrafficLightTrigger.REDSTONE) {
                    controller.stopSchedule();
                }
            }
        }
    }

    public boolean m_7278_(BlockState pState) {
        // Returns true for every state; the value itself comes from m_6782_.
        return true;
    }

    public int m_6782_(BlockState pState, Level pLevel, BlockPos pPos) {
        if (pLevel.m_7702_(pPos) instanceof TrafficLightControllerBlockEntity controller) {
            // Reports the full 15 while running and 0 otherwise, including when the block entity
            // is missing.
            if (controller.isRunning())
                return 15;
        }

        return 0;
    }

    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new TrafficLightControllerBlockEntity(pPos, pState);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
        // The method reference assumes m_152132_ only hands it the registered controller
        // block entity type.
        return m_152132_(pBlockEntityType, ModBlockEntities.TRAFFIC_LIGHT_CONTROLLER_BLOCK_ENTITY.get(), TrafficLightControllerBlockEntity::tick);
    }

}
