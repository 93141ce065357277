/*
 * Street sign block entity that adds a paint color to the writable sign text handled by its
 * superclass. The color is saved under "color" as an index and restored through
 * PaintColor.getByIndex. getRenderConfig uses the color to choose white or black text. setColor,
 * setText and setTexts each make the change, then call m_7260_ on the level with flag 512 so the
 * block is refreshed.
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

public class StreetSignBlockEntity extends WritableTrafficSignBlockEntity implements IColorBlockEntity {
	private PaintColor color = PaintColor.NONE;

	/**
	 * Lets subclasses supply their own block entity type; the public constructor passes the street
	 * sign type.
	 */
	protected StreetSignBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	public StreetSignBlockEntity(BlockPos pos, BlockState state) {
		this(ModBlockEntities.STREET_SIGN_BLOCK_ENTITY.get(), pos, state);
	}

	/**
	 * One configured text line. The rotation is 90 plus the facing's m_122435_ value, except that
	 * east and west use the opposite direction's value. Text is white or black, chosen by
	 * comparing the paint's texture color brightness against 0.5.
	 */
	@Override
	public SignTextConfig.WritableSignConfig getRenderConfig() {
		return new SignTextConfig.WritableSignConfig(
			new SignTextConfig.ConfiguredLineData[] { new SignTextConfig.ConfiguredLineData(0, -0.265625F, new Vec2(1, 1.5F), new Vec2(1.5F, 1.5F), 0.9375F, 1, 0) },
			true, 0.40625F, 120f, 96f, 90f, 0.4F, 0f, 0.02f,
			state -> 90F + ((state.m_61143_(WritableTrafficSign.FACING) != Direction.EAST && state.m_61143_(WritableTrafficSign.FACING) != Direction.WEST)
				? state.m_61143_(WritableTrafficSign.FACING).m_122435_()
				: state.m_61143_(WritableTrafficSign.FACING).m_122424_().m_122435_()),
			ColorValue.pickBasedOnBrightness(getColor().getTextureColor(), ColorValue.WHITE, ColorValue.BLACK, 0.5F).getAsARGB());
	}

	@Override
	public void m_142466_(CompoundTag compound) {
		super.m_142466_(compound);
		color = PaintColor.getByIndex(compound.m_128451_("color"));
	}

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		tag.m_128405_("color", color.getIndex());
	}
	
	@Override
	public void setColor(PaintColor color) {
		// notifyUpdate marks the entity changed and, on a server, sends the new color to clients
		// before the level refresh below.
		this.color = color;
		notifyUpdate();
		this.m_58904_().m_7260_(m_58899_(), m_58900_(), m_58900_(), 512);
	}

	@Override
	public void setText(String text, int line) {
		super.setText(text, line);
		this.m_58904_().m_7260_(m_58899_(), m_58900_(), m_58900_(), 512);
	}

	@Override
	public void setTexts(String[] texts) {
		super.setTexts(texts);
		this.m_58904_().m_7260_(m_58899_(), m_58900_(), m_58900_(), 512);
	}

	@Override
	public PaintColor getColor() {
		return color;
	}
}
