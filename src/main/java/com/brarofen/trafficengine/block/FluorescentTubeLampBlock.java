/*
 * Street light variant whose outline starts from the fluorescent lamp shape for its facing. It
 * then joins an arm shape for each of its five connection flags that is set.
 */
package com.brarofen.trafficengine.block;

import com.brarofen.trafficengine.block.data.StreetLampShapes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FluorescentTubeLampBlock extends StreetLightBlock {
	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		VoxelShape shape = StreetLampShapes.FLUORESCENT.get(state.m_61143_(FACING));
		// Flags are tested independently: with north and up set, the result is the base joined
		// with SHAPE_NORTH and SHAPE_UP. Down is never checked.
		if (Boolean.TRUE.equals(state.m_61143_(NORTH)))
			shape = Shapes.m_83110_(shape, SHAPE_NORTH);
		if (Boolean.TRUE.equals(state.m_61143_(EAST)))
			shape = Shapes.m_83110_(shape, SHAPE_EAST);
		if (Boolean.TRUE.equals(state.m_61143_(SOUTH)))
			shape = Shapes.m_83110_(shape, SHAPE_SOUTH);
		if (Boolean.TRUE.equals(state.m_61143_(WEST)))
			shape = Shapes.m_83110_(shape, SHAPE_WEST);
		if (Boolean.TRUE.equals(state.m_61143_(UP)))
			shape = Shapes.m_83110_(shape, SHAPE_UP);
		return shape;
	}
}
