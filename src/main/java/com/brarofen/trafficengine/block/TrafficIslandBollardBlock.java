/*
 * Defines a bollard block that faces one of four horizontal directions and can hold water. Its
 * state also records which side traffic keeps to and whether it is lit. Placement sets facing, LIT
 * and WATERLOGGED from the placing context and the current day time. Once the block is added, a
 * scheduled tick repeats every 100 ticks and recomputes LIT with shouldIlluminate, so the light
 * follows the day cycle. A wrench either rotates the state or flips KEEP_RIGHT, mirroring also
 * flips KEEP_RIGHT, and the outline is one of four fixed shapes chosen by facing.
 */
package com.brarofen.trafficengine.block;

import com.brarofen.trafficengine.registry.ModItemTags;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class TrafficIslandBollardBlock
		extends HorizontalDirectionalBlock
		implements SimpleWaterloggedBlock {

	// Which side traffic is directed to keep to; defaults to the right.
	public static final BooleanProperty KEEP_RIGHT = BooleanProperty.m_61465_("keep_right");
	/**
	 * Drives the light level set in the constructor: 8 while true, 0 while false.
	 */
	public static final BooleanProperty LIT = BlockStateProperties.f_61443_;
	/**
	 * When true, the block reports a still-water fluid state and schedules a water tick on every
	 * neighbour update.
	 */
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

	// Base plate, post body and a panel on the facing side.
	private static final VoxelShape NORTH = Shapes.m_83124_(
			Block.m_49796_(3.2, 0, 3.2, 12.8, 0.8, 12.8),
			Block.m_49796_(4.8, 0.8, 5.52, 11.2, 10.4, 10.48),
			Block.m_49796_(4, 5.6, 4.4, 12, 12.8, 5.6));
	/**
	 * Same plate and post as NORTH, with the panel mirrored across the block centre: z 4.4–5.6
	 * becomes 16−5.6=10.4 to 16−4.4=11.6.
	 */
	private static final VoxelShape SOUTH = Shapes.m_83124_(
			Block.m_49796_(3.2, 0, 3.2, 12.8, 0.8, 12.8),
			Block.m_49796_(4.8, 0.8, 5.52, 11.2, 10.4, 10.48),
			Block.m_49796_(4, 5.6, 10.4, 12, 12.8, 11.6));
	/**
	 * The post footprint swaps x and z (4.96 by 6.4 instead of 6.4 by 4.96), and the panel sits at
	 * x 10.4–11.6.
	 */
	private static final VoxelShape EAST = Shapes.m_83124_(
			Block.m_49796_(3.2, 0, 3.2, 12.8, 0.8, 12.8),
			Block.m_49796_(5.52, 0.8, 4.8, 10.48, 10.4, 11.2),
			Block.m_49796_(10.4, 5.6, 4, 11.6, 12.8, 12));
	/**
	 * Mirror of EAST across x = 8, so the panel spans x 4.4–5.6.
	 */
	private static final VoxelShape WEST = Shapes.m_83124_(
			Block.m_49796_(3.2, 0, 3.2, 12.8, 0.8, 12.8),
			Block.m_49796_(5.52, 0.8, 4.8, 10.48, 10.4, 11.2),
			Block.m_49796_(4.4, 5.6, 4, 5.6, 12.8, 12));

	public TrafficIslandBollardBlock() {
		super(BlockBehaviour.Properties.m_284310_()
				.m_284180_(MapColor.f_283832_)
				.m_60978_(1.5f)
				.m_60918_(SoundType.f_56743_)
				.m_60999_()
				.m_60955_()
				.m_60953_(state -> state.m_61143_(LIT) ? 8 : 0));
		// Defaults are NORTH, keep-right, unlit and dry; placement replaces everything except
		// KEEP_RIGHT.
		m_49959_(m_49966_()
				.m_61124_(f_54117_, Direction.NORTH)
				.m_61124_(KEEP_RIGHT, true)
				.m_61124_(LIT, false)
				.m_61124_(WATERLOGGED, false));
	}

	// Lit during the night part of the day cycle (ticks 12000 to 22999).
	public static boolean shouldIlluminate(long dayTime) {
		// floorMod keeps negative or multi-day times in 0..23999, e.g. 36500 → 12500 (lit) and
		// −1000 → 23000 (not lit, since the bound is exclusive).
		long time = Math.floorMod(dayTime, 24000L);
		return time >= 12000L && time < 23000L;
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// LIT is computed at once, so a bollard placed at night glows before its first tick.
		// WATERLOGGED is true only when the fluid type at the position is exactly Fluids.f_76193_.
		return m_49966_()
				.m_61124_(f_54117_, context.m_8125_().m_122424_())
				.m_61124_(LIT, shouldIlluminate(context.m_43725_().m_46468_()))
				.m_61124_(WATERLOGGED, context.m_43725_().m_6425_(context.m_8083_()).m_76152_() == Fluids.f_76193_);
	}

	@Override
	public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
		// Starts the polling loop only when a different block is replaced. The tick's own LIT
		// change comes back here with oldState of this block, and this check keeps it from
		// starting a second loop.
		if (!level.f_46443_ && !oldState.m_60713_(this))
			level.m_186460_(pos, this, 100);
	}

	@Override
	public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		boolean lit = shouldIlluminate(level.m_46468_());
		// Writes only on change, so the loop does not cause a block update every 100 ticks.
		if (state.m_61143_(LIT) != lit)
			level.m_46597_(pos, state.m_61124_(LIT, lit));
		// Reschedules on every tick, keeping the loop alive for as long as the block exists.
		level.m_186460_(pos, this, 100);
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
			BlockHitResult hit) {
		// Wrench: sneaking rotates the bollard, otherwise the keep-right setting is toggled.
		if (player.m_21120_(hand).m_204117_(ModItemTags.WRENCHES)) {
			// The state change happens only when level.f_46443_ is false; both sides still report
			// the result below.
			if (!level.f_46443_)
				level.m_46597_(pos, player.m_6144_()
						? m_6843_(state, Rotation.CLOCKWISE_90)
						: state.m_61122_(KEEP_RIGHT));
			return InteractionResult.m_19078_(level.f_46443_);
		}
		// Any item outside ModItemTags.WRENCHES leaves the interaction to other handling.
		return InteractionResult.PASS;
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// FACING holds only horizontal values, so default receives NORTH.
		return switch (state.m_61143_(f_54117_)) {
		case EAST -> EAST;
		case SOUTH -> SOUTH;
		case WEST -> WEST;
		default -> NORTH;
		};
	}

	@Override
	public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level,
			BlockPos pos, BlockPos neighbourPos) {
		// Schedules a water tick so held water keeps flowing; the state itself never depends on
		// neighbours and is returned unchanged.
		if (state.m_61143_(WATERLOGGED))
			level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
		return state;
	}

	@Override
	public FluidState m_5888_(BlockState state) {
		return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
	}

	@Override
	public BlockState m_6843_(BlockState state, Rotation rotation) {
		// Only FACING turns; KEEP_RIGHT is left as is.
		return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
	}

	@Override
	public BlockState m_6943_(BlockState state, Mirror mirror) {
		// Any real mirror swaps the side traffic keeps to, e.g. keep-right true under FRONT_BACK
		// becomes false; Mirror.NONE keeps it.
		return state.m_61124_(f_54117_, mirror.m_54848_(state.m_61143_(f_54117_)))
				.m_61124_(KEEP_RIGHT, mirror == Mirror.NONE
						? state.m_61143_(KEEP_RIGHT)
						: !state.m_61143_(KEEP_RIGHT));
	}

	@Override
	public void m_5871_(ItemStack stack, BlockGetter level, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.m_237115_("block.trafficengine.traffic_island_bollard.tooltip")
				.m_130940_(ChatFormatting.GRAY));
		tooltip.add(Component.m_237115_("block.trafficengine.traffic_island_bollard.tooltip.controls")
				.m_130940_(ChatFormatting.DARK_GRAY));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		// All four properties must be declared here, or the constructor's m_61124_ calls on them
		// would fail.
		builder.m_61104_(f_54117_, KEEP_RIGHT, LIT, WATERLOGGED);
	}
}
