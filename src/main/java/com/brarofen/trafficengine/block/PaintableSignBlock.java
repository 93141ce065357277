package com.brarofen.trafficengine.block;

import com.brarofen.trafficengine.block.data.IPaintableBlock;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/** A writable sign that takes paint (house numbers, street names); its block entity comes from the factory. */
public class PaintableSignBlock extends WritableTrafficSign implements IPaintableBlock {
    private final BiFunction<BlockPos, BlockState, BlockEntity> factory;

    public PaintableSignBlock(BiFunction<BlockPos, BlockState, BlockEntity> factory) {
        super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60978_(1.0F).m_60918_(SoundType.f_56743_).m_60955_());
        this.factory = factory;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return factory.apply(pos, state);
    }

    // Hitting the sign with a brush strips its paint.
    @Override
    public void m_6256_(BlockState state, Level level, BlockPos pos, Player player) {
        onRemoveColor(state, level, pos, player);
    }
}
