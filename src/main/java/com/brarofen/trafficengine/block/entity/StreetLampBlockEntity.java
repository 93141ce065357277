/*
 * Stores one PaintColor for a street lamp, saved and loaded as its index under "color". setColor
 * syncs the change and tells the level that the block changed.
 */
package com.brarofen.trafficengine.block.entity;

import com.brarofen.trafficengine.block.data.IColorBlockEntity;
import com.brarofen.trafficengine.data.PaintColor;
import com.brarofen.trafficengine.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

/** A street lamp's paint, which colours its light; saved as the PaintColor index "color". */
public class StreetLampBlockEntity extends SyncedBlockEntity implements IColorBlockEntity {
    private PaintColor color = PaintColor.NONE;

    public StreetLampBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.STREET_LAMP_BLOCK_ENTITY.get(), pos, state);
    }

    @Override
    public PaintColor getColor() {
        return color;
    }

    @Override
    public void setColor(PaintColor color) {
        this.color = color;
        notifyUpdate();
        // The current state is passed as both old and new, so the block stays the same while the
        // level is told to update it.
        m_58904_().m_7260_(m_58899_(), m_58900_(), m_58900_(), 512);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A missing key reads as index 0.
        color = PaintColor.getByIndex(tag.m_128451_("color"));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("color", color.getIndex());
    }
}
