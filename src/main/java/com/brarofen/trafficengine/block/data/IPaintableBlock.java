/*
 * Adds paint handling to blocks whose block entity stores a PaintColor. onSetColor copies the
 * colour from the used brush stack, onRemoveColor resets it to NONE when a brush is held, and both
 * play the same sound. Blocks can override update and the default colour.
 */
package com.brarofen.trafficengine.block.data;

import com.brarofen.trafficengine.data.PaintColor;
import com.brarofen.trafficengine.item.BrushItem;
import com.brarofen.trafficengine.util.ColorValue;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface IPaintableBlock {

    default void onRemoveColor(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer) {
        ItemStack stack = pPlayer.m_150109_().m_36056_();
        Item item = stack.m_41720_();
        // Only a brush in the selected hotbar slot strips paint, whichever hand is active.
        if(!(item instanceof BrushItem)) return;

        if(pLevel.m_7702_(pPos) instanceof  IColorBlockEntity colorBlockEntity) {
            // Already unpainted blocks return early, so no sound plays.
            if(colorBlockEntity.getColor() == PaintColor.NONE) return;
            colorBlockEntity.setColor(PaintColor.NONE);
            // The null player makes the sound reach every nearby player, including the one who hit
            // the block.
            pLevel.m_5594_(null, pPos, SoundEvents.f_12392_, SoundSource.BLOCKS, 0.8F, 2.0F);
        }
    }

    default InteractionResult onSetColor(UseOnContext pContext) {
        Level level = pContext.m_43725_();
        BlockPos pos = pContext.m_8083_();

        ItemStack stack = pContext.m_43722_();

        if(level.m_7702_(pos) instanceof IColorBlockEntity colorBlockEntity) {
            // The colour comes from the stack in the use context, not from the selected slot.
            colorBlockEntity.setColor(BrushItem.getColor(stack));
            // The sound plays only on the server, while the colour is set on both sides.
            if (!level.f_46443_) level.m_5594_(null, pos, SoundEvents.f_12392_, SoundSource.BLOCKS, 0.8F, 2.0F);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.FAIL;
    }

    default InteractionResult update(UseOnContext pContext) {
        // Fails by default, so blocks must override this to react.
        return InteractionResult.FAIL;
    }


    default ColorValue getDefaultColor() {
        // White unless a block overrides it.
        return ColorValue.WHITE;
    }

}
