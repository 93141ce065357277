/*
 * Thin post that needs a supporting block below and faces opposite the placer's horizontal
 * direction. It can start waterlogged when placed into water. Its size flag only chooses between a
 * full-height and an 11-pixel post for the outline and occlusion shapes, and facing never changes
 * the shape. It is never pathfindable, and it turns into air when an update from below finds it
 * can no longer stand.
 */
package com.brarofen.trafficengine.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class DelineatorBlock extends WaterloggableBlock {
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

	/**
	 * Outline shapes are a 4 by 4 pixel column centred on the block. The occlusion shapes below
	 * are the same size shifted one pixel toward lower x and z.
	 */
	public static final VoxelShape SHAPE_COMMON = m_49796_(6,0,6, 10,16,10);
	public static final VoxelShape SHAPE_SMALL = m_49796_(6,0,6, 10,11,10);
	public static final VoxelShape OCCLUSION_COMMON = m_49796_(5,0,5, 9,16,9);
	public static final VoxelShape OCCLUSION_SMALL = m_49796_(5,0,5, 9,11,9);

	private final boolean small;

	public DelineatorBlock(boolean small) {
		super(BlockBehaviour.Properties.m_284310_()
			.m_284180_(MapColor.f_283811_)
			.m_60918_(SoundType.f_56754_)
			.m_60966_());
		this.small = small;
		m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
		// This later call sets the default that remains: not waterlogged, facing north.
		m_49959_(f_49792_.m_61090_().m_61124_(WATERLOGGED, false).m_61124_(FACING, Direction.NORTH));
	}

	@Override
	public VoxelShape m_7952_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
		return isSmall() ? OCCLUSION_SMALL : OCCLUSION_COMMON;
	}

	@Override
	public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pCollisionContext) {
		return isSmall() ? SHAPE_SMALL : SHAPE_COMMON;
	}

	@Override
	public BlockState m_6843_(BlockState state, Rotation rotation) {
		return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
	}

	@Override
	public BlockState m_6943_(BlockState state, Mirror mirror) {
		// The mirror is turned into the rotation it implies for the current facing, and applying
		// that rotation goes through the rotation override above.
		return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		FluidState fluid = context.m_43725_().m_6425_(context.m_8083_());
		// Waterlogged only if the fluid already at the target position is exactly Fluids.f_76193_,
		// so any other fluid type leaves the post dry.
		boolean waterlogged = fluid.m_76152_() == Fluids.f_76193_;
		return m_49966_()
			.m_61124_(FACING, context.m_8125_().m_122424_())
			.m_61124_(WATERLOGGED, waterlogged);
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
		super.m_7926_(pBuilder);
		pBuilder.m_61104_(FACING);
	}

	@Override
	public boolean m_7357_(BlockState pState, BlockGetter pLevel, BlockPos pPos, PathComputationType pType) {
		// Every path computation type gets false.
		return false;
	}

	@Override
	public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor level,
								  BlockPos currentPos, BlockPos facingPos) {

		// Only an update from below can remove the post. Updates from other sides, and from below
		// while support remains, pass to the parent unchanged.
		if (facing == Direction.DOWN && !m_7898_(state, level, currentPos))
			return Blocks.f_50016_.m_49966_();
		return super.m_7417_(state, facing, facingState, level, currentPos, facingPos);
	}

	@Override
	public boolean m_7898_(BlockState pState, LevelReader pLevel, BlockPos pPos) {
		// The block directly beneath must support this post on its upward face, as checked by
		// m_49863_.
		return m_49863_(pLevel, pPos.m_7495_(), Direction.UP);
	}

	public boolean isSmall() {
		return small;
	}
}
