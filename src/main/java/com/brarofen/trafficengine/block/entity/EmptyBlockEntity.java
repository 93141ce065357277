package com.brarofen.trafficengine.block.entity;

import com.brarofen.trafficengine.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A block entity with no data, there only to carry its block's ticker. */
public class EmptyBlockEntity extends BlockEntity {
    public EmptyBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.EMPTY_BLOCK_ENTITY.get(), pos, state);
    }
}
