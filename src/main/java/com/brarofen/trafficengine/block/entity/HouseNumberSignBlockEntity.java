/*
 * Block entity for a house number sign that carries a paint color on top of the writable-sign text
 * behaviour. The color is saved and loaded as an integer index under the "color" key. The render
 * config is rebuilt on each call from the current color, so a repaint changes the text color
 * without any cached state. setColor stores the color, calls notifyUpdate and sends a block
 * update.
 */
package com.brarofen.trafficengine.block.entity;

import com.brarofen.trafficengine.block.WritableTrafficSign;
import com.brarofen.trafficengine.block.data.IColorBlockEntity;
import com.brarofen.trafficengine.data.PaintColor;
import com.brarofen.trafficengine.data.SignTextConfig;
import com.brarofen.trafficengine.registry.ModBlockEntities;
import com.brarofen.trafficengine.util.ColorValue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec2;

public class HouseNumberSignBlockEntity extends WritableTrafficSignBlockEntity implements IColorBlockEntity
{
    private PaintColor color = PaintColor.NONE;

    /**
     * Lets subclasses reuse this behaviour under their own block entity type.
     */
    protected HouseNumberSignBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public HouseNumberSignBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.HOUSE_NUMBER_SIGN_BLOCK_ENTITY.get(), pos, state);
    }

    /**
     * Builds a fresh config on each call, so it always reflects the color set most recently.
     */
    @Override
    public SignTextConfig.WritableSignConfig getRenderConfig() 
    {
        final int SIGN_HEIGHT = 120;
        final int SIGN_BOUNDING_CELL_SIZE = 3;

        // A single text line, whose bounding cell is 3 units on each side.
        final var lineData = new SignTextConfig.ConfiguredLineData[] {
            new SignTextConfig.ConfiguredLineData(0f, 0.03125f, 
                new Vec2(1,1), 
                new Vec2(SIGN_BOUNDING_CELL_SIZE,SIGN_BOUNDING_CELL_SIZE),
                0.5f,
                SIGN_BOUNDING_CELL_SIZE, 0
            ),
        };

        // Text color contrasts with the paint color's brightness
        int textColor =  ColorValue.pickBasedOnBrightness(this.getColor().getTextureColor(), ColorValue.WHITE, ColorValue.BLACK, 0.5f).getAsARGB();

        // The rotation function flips east and west facings to their opposites before taking the Y
        // rotation, so a sign facing EAST uses WEST's rotation, while north and south keep their
        // own.
        return new SignTextConfig.WritableSignConfig(
            lineData,
            false,
            0.00f, SIGN_HEIGHT, 
            96.0f,
            0.0f, 0.0f, 0.0f,
            -0.45f, 
            (state) -> {
                // East/west facing signs use the opposite direction's rotation
                return (state.m_61143_(WritableTrafficSign.FACING) == Direction.EAST ||
                        state.m_61143_(WritableTrafficSign.FACING) == Direction.WEST
                        ? state.m_61143_(WritableTrafficSign.FACING).m_122424_()
                        : state.m_61143_(WritableTrafficSign.FACING)
                ).m_122435_();
            },
            textColor
        );
    }

    @Override
    public void m_142466_(CompoundTag pTag) {
        super.m_142466_(pTag);
        // A tag without the "color" key reads as index 0.
        this.color = PaintColor.getByIndex(pTag.m_128451_("color"));
    }

    @Override
    protected void m_183515_(CompoundTag pTag) {
        // Must use the same key that loading reads; the parent then writes its own data into the
        // same tag.
        pTag.m_128405_("color", this.color.getIndex());
        super.m_183515_(pTag);
    }

    @Override
    public void setColor(PaintColor color) {
        this.color = color;
        this.notifyUpdate();
        // Needs the entity to be placed in a level. The same state is passed as old and new, so
        // listeners are told about the position without any state change.
        this.m_58904_().m_7260_(this.m_58899_(), this.m_58900_(), this.m_58900_(), 0b1000000000);
    }

    @Override
    public PaintColor getColor() {
        return color;
    }
}
