/*
 * Horizontally facing block that takes its facing from the placer and picks one of two
 * caller-supplied shapes by the axis of that facing, using the same shape for both outline and
 * collision.
 */
package com.brarofen.trafficengine.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Horizontal block whose shape is picked by the axis it faces along.
 */
public class CustomSpeedBumpBlock extends HorizontalDirectionalBlock {

	private final VoxelShape shapeNS;
	private final VoxelShape shapeEW;

	public CustomSpeedBumpBlock(BlockBehaviour.Properties properties, VoxelShape shapeNS, VoxelShape shapeEW) {
		super(properties);
		// Facing is the only state property, so north makes up the whole default.
		m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
		this.shapeNS = shapeNS;
		this.shapeEW = shapeEW;
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		Direction dir = state.m_61143_(f_54117_);
		// Facing north or south (Z axis) gives shapeNS; east or west gives shapeEW.
		return dir.m_122434_() == Direction.Axis.Z ? shapeNS : shapeEW;
	}

	@Override
	public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return state.m_61143_(f_54117_).m_122434_() == Direction.Axis.Z ? shapeNS : shapeEW;
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// Facing matches the placer's horizontal direction, unlike the delineator, which faces the
		// opposite way.
		return m_49966_().m_61124_(f_54117_, context.m_8125_());
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
		// No parent properties are added here, so facing stays the only property.
		pBuilder.m_61104_(f_54117_);
	}
}
