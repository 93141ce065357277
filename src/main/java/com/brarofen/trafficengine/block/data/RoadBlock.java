package com.brarofen.trafficengine.block.data;

import com.brarofen.trafficengine.block.entity.ColoredBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * A painted road block: its paint, strokes and colours live in a ColoredBlockEntity. FACING is the
 * direction the marking runs; BASE_PAINTED tells whether the surface itself is painted.
 */
public interface RoadBlock extends EntityBlock {
    DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    BooleanProperty BASE_PAINTED = BooleanProperty.m_61465_("base_painted");

    RoadType getDefaultRoadType();

    @Override
    default BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ColoredBlockEntity(pos, state);
    }
}
