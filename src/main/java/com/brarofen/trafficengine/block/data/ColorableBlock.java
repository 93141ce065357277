/*
 * Gives paintable blocks a shared base that creates a colour-storing block entity for each placed
 * block and draws the normal model. Attacking the block passes to onRemoveColor from
 * IPaintableBlock, which only acts when a brush is held.
 */
package com.brarofen.trafficengine.block.data;

import com.brarofen.trafficengine.block.entity.ColoredBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ColorableBlock extends BaseEntityBlock implements IPaintableBlock {

    public ColorableBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }

    // Hitting the block with a brush strips its paint.
    @Override
    public void m_6256_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer) {
        onRemoveColor(pState, pLevel, pPos, pPlayer);
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        // Needed because BaseEntityBlock otherwise renders the block invisible.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        // onRemoveColor and onSetColor only find a colour here if this entity implements
        // IColorBlockEntity.
        return new ColoredBlockEntity(pPos, pState);
    }

}
