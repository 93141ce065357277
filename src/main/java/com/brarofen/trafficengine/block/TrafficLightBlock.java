/*
 * Defines a traffic light block backed by a TrafficLightBlockEntity. The block state holds facing,
 * a DIAGONAL flag, a model and a waterlogged flag, while the schedule, power flag and enabled
 * colours live in the entity. The static block precomputes outlines for each model and facing,
 * plus a set turned 45° for diagonal states. Placement turns the player's yaw into one of eight
 * sectors, stored as FACING plus DIAGONAL. Neighbour redstone starts or stops a redstone-triggered
 * schedule, the entity's colours feed an output signal, and a wrench on the side where
 * level.f_46443_ is true opens the configuration screen.
 */
package com.brarofen.trafficengine.block;

import com.brarofen.trafficengine.block.data.ColorableBlock;
import com.brarofen.trafficengine.block.data.DiagonalVoxelShapes;
import com.brarofen.trafficengine.block.data.ITrafficPostLike;
import com.brarofen.trafficengine.block.data.TrafficLightColor;
import com.brarofen.trafficengine.block.data.TrafficLightModel;
import com.brarofen.trafficengine.block.data.TrafficLightTrigger;
import com.brarofen.trafficengine.block.data.compat.TrafficLightDirection;
import com.brarofen.trafficengine.block.data.compat.TrafficLightMode;
import com.brarofen.trafficengine.block.data.compat.TrafficLightVariant;
import com.brarofen.trafficengine.block.entity.TrafficLightBlockEntity;
import com.brarofen.trafficengine.client.ClientWrapper;
import com.brarofen.trafficengine.item.BrushItem;
import com.brarofen.trafficengine.registry.ModBlockEntities;
import com.brarofen.trafficengine.registry.ModItemTags;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class TrafficLightBlock extends ColorableBlock implements SimpleWaterloggedBlock, ITrafficPostLike {

	public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
	/**
	 * Only the four horizontal directions are possible; the four diagonal orientations are
	 * expressed as FACING plus DIAGONAL.
	 */
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
	/**
	 * When true, the light points 45° clockwise of FACING, giving eight orientations from four
	 * facings.
	 */
	public static final BooleanProperty DIAGONAL = BooleanProperty.m_61465_("diagonal");
	/**
	 * Selects which per-model hitbox set is used from shapes or diagonalShapes.
	 */
	public static final EnumProperty<TrafficLightModel> MODEL = EnumProperty.m_61587_("model", TrafficLightModel.class);
	// Legacy properties, kept for compatibility
	@Deprecated
	public static final EnumProperty<TrafficLightVariant> VARIANT = EnumProperty.m_61587_("variant",
			TrafficLightVariant.class);
	@Deprecated
	public static final EnumProperty<TrafficLightDirection> DIRECTION = EnumProperty.m_61587_("direction",
			TrafficLightDirection.class);
	@Deprecated
	public static final EnumProperty<TrafficLightMode> MODE = EnumProperty.m_61587_("mode", TrafficLightMode.class);

	/**
	 * A 2×2 pole through the block's full height at its centre; it is the pole's whole shape and
	 * forms part of every outline.
	 */
	public static final VoxelShape SHAPE_COMMON = Block.m_49796_(7, 0, 7, 9, 16, 9);

	/**
	 * Housing boxes per model and facing, without the pole; m_5940_ adds the pole on each call.
	 */
	private static final Map<TrafficLightModel, Map<Direction, VoxelShape>> shapes = new HashMap<>();
	/**
	 * Same keys as shapes, but each value already includes the pole and is turned 45° clockwise.
	 */
	private static final Map<TrafficLightModel, Map<Direction, VoxelShape>> diagonalShapes = new HashMap<>();

	static {
		// Filling both maps for every enum value is what lets m_5940_ look up any model and facing
		// without a missing entry.
		Arrays.stream(TrafficLightModel.values()).forEach(model -> {
			Map<Direction, VoxelShape> voxelShapes = new HashMap<>();
			// The housing reaches 6.5 units below the block, and two small brackets at heights 2–4
			// and 12–14 reach from it into the pole (e.g. NORTH z 5.75–7.25 against the pole's z
			// 7–9).
			if (model == TrafficLightModel.FOUR_LIGHTS) {
				voxelShapes.put(Direction.NORTH, Shapes.m_83124_(
						Block.m_49796_(4, -6.5, 0.5, 12, 16, 6),
						Block.m_49796_(6,2,5.75,10,4,7.25),
						Block.m_49796_(6,12,5.75,10,14,7.25)
				));
				voxelShapes.put(Direction.SOUTH, Shapes.m_83124_(
						Block.m_49796_(4, -6.5, 10, 12, 16, 15.5),
						Block.m_49796_(6,2,8.75,10,4,10.25),
						Block.m_49796_(6,12,8.75,10,14,10.25)
				));
				voxelShapes.put(Direction.EAST, Shapes.m_83124_(
						Block.m_49796_(10, -6.5, 4, 15.5, 16, 12),
						Block.m_49796_(8.75,2,6,10.25,4,10),
						Block.m_49796_(8.75,12,6,10.25,14,10)
				));
				voxelShapes.put(Direction.WEST, Shapes.m_83124_(
						Block.m_49796_(0.5, -6.5, 4, 6, 16, 12),
						Block.m_49796_(5.75,2,6,7.25,4,10),
						Block.m_49796_(5.75,12,6,7.25,14,10)
				));
			}else{
				// Every other model uses an 8-wide, 5-deep housing on the facing side; only its
				// height comes from the model.
				voxelShapes.put(Direction.NORTH, Block.m_49796_(4, model.getHitboxBottom(), 1, 12, model.getHitboxTop(), 6));
				voxelShapes.put(Direction.SOUTH, Block.m_49796_(4, model.getHitboxBottom(), 10, 12, model.getHitboxTop(), 15));
				voxelShapes.put(Direction.EAST, Block.m_49796_(10, model.getHitboxBottom(), 4, 15, model.getHitboxTop(), 12));
				voxelShapes.put(Direction.WEST, Block.m_49796_(1, model.getHitboxBottom(), 4, 6, model.getHitboxTop(), 12));
			}


			shapes.put(model, voxelShapes);

			Map<Direction, VoxelShape> rotated = new HashMap<>();
			voxelShapes.forEach((direction, shape) -> {
				// The pole is joined in before rotating, so the diagonal shape turns as one piece
				// and needs no second union at lookup.
				rotated.put(direction, DiagonalVoxelShapes.rotateClockwise45(Shapes.m_83110_(SHAPE_COMMON, shape)));
			});
			diagonalShapes.put(model, rotated);
		});
	}

	public TrafficLightBlock() {
		super(BlockBehaviour.Properties.m_284310_()
				.m_284180_(MapColor.f_283906_)
				.m_60978_(5f)
				.m_60999_()
				.m_60918_(SoundType.f_56749_));
		this.m_49959_(this.f_49792_.m_61090_()
				.m_61124_(FACING, Direction.NORTH)
				.m_61124_(DIAGONAL, false)
				.m_61124_(MODEL, TrafficLightModel.THREE_LIGHTS));
		// Final defaults: dry, facing NORTH, not diagonal, THREE_LIGHTS.
		this.m_49959_(this.f_49792_.m_61090_()
				.m_61124_(WATERLOGGED, false)
				.m_61124_(FACING, Direction.NORTH)
				.m_61124_(DIAGONAL, false)
				.m_61124_(MODEL, TrafficLightModel.THREE_LIGHTS));
	}

	@Override
	public VoxelShape m_7952_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
		// Returns only the pole, a narrower shape than the outline from m_5940_.
		return SHAPE_COMMON;
	}

	@Override
	public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
		TrafficLightModel model = pState.m_61143_(MODEL);
		Direction facing = pState.m_61143_(FACING);
		// e.g. THREE_LIGHTS facing EAST, not diagonal → pole plus the box at x 10–15; diagonal
		// states use the stored shape as is.
		return pState.m_61143_(DIAGONAL) ? diagonalShapes.get(model).get(facing) :
				Shapes.m_83110_(SHAPE_COMMON, shapes.get(model).get(facing));
	}

	@Override
	public BlockState m_7417_(BlockState pState, Direction pFacing, BlockState pFacingState, LevelAccessor pLevel,
			BlockPos pCurrentPos, BlockPos pFacingPos) {
		if (pState.m_61143_(WATERLOGGED)) {
			// Schedules a water tick so held water keeps flowing before the parent handles the
			// update.
			pLevel.m_186469_(pCurrentPos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(pLevel));
		}

		return super.m_7417_(pState, pFacing, pFacingState, pLevel, pCurrentPos, pFacingPos);
	}

	@Override
	public FluidState m_5888_(BlockState pState) {
		return pState.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(pState);
	}

	@Override
	public BlockState m_6843_(BlockState pState, Rotation pRotation) {
		// Quarter turns keep a diagonal light diagonal, so only FACING changes and DIAGONAL stays.
		return pState.m_61124_(FACING, pRotation.m_55954_(pState.m_61143_(FACING)));
	}

	/**
	 * Worked case: NORTH diagonal points north-east; under FRONT_BACK, NORTH stays NORTH, turns to
	 * WEST, and WEST diagonal points north-west, the mirror of north-east.
	 */
	@Override
	public BlockState m_6943_(BlockState pState, Mirror pMirror) {
		// A diagonal light points 45° clockwise of FACING, so its mirror image points 45° clockwise
		// of the mirrored facing turned counterclockwise.
		if (pState.m_61143_(DIAGONAL) && pMirror != Mirror.NONE)
			return pState.m_61124_(FACING, pMirror.m_54848_(pState.m_61143_(FACING)).m_122428_());
		// Straight lights, and any state under Mirror.NONE, are re-rotated by the value
		// pMirror.m_54846_ gives for the current FACING.
		return pState.m_60717_(pMirror.m_54846_(pState.m_61143_(FACING)));
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext pContext) {
		// Only the exact fluid type Fluids.f_76193_ counts as water here.
		boolean waterlogged = pContext.m_43725_().m_6425_(pContext.m_8083_()).m_76152_() == Fluids.f_76193_;

		// Uses the player's yaw when there is one; without a player, the value comes from
		// m_122435_ on the context's m_8125_().
		float rotation = pContext.m_43723_() == null ? pContext.m_8125_().m_122435_() : pContext.m_43723_().m_146908_();
		int sector = getPlacementSector(rotation);

		// Odd sectors set DIAGONAL, e.g. sector 3 → EAST diagonal and sector 6 → WEST straight.
		return this.m_49966_().m_61124_(WATERLOGGED, waterlogged)
				.m_61124_(FACING, getEightWayFacing(sector))
				.m_61124_(DIAGONAL, (sector & 1) == 1);
	}

	// Splits the yaw into eight 45° sectors; odd sectors are the diagonals
	private static int getPlacementSector(float rotation) {
		// Offsets by 22.5 so each sector is centred on its direction. floorMod wraps negative yaw
		// and yaw past 360. Examples: 0 → 0, 50 → floor(72.5/45)=1, 180 → 4, −100 →
		// floor(−1.72)=−2 → 6.
		return Math.floorMod((int) Math.floor((rotation + 22.5f) / 45f), 8);
	}

	/**
	 * Each even sector and the odd one after it share a base direction; the odd one differs only
	 * by DIAGONAL.
	 */
	private static Direction getEightWayFacing(int sector) {
		return switch (sector) {
			case 0, 1 -> Direction.NORTH;
			case 2, 3 -> Direction.EAST;
			case 4, 5 -> Direction.SOUTH;
			default -> Direction.WEST;
		};
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
		// The parent's properties are declared first, then this block adds its own four.
		super.m_7926_(pBuilder);
		pBuilder.m_61104_(WATERLOGGED, FACING, DIAGONAL, MODEL);
	}

	@Override
	public boolean m_7357_(BlockState pState, BlockGetter pLevel, BlockPos pPos, PathComputationType pType) {
		// Answers false for every PathComputationType.
		return false;
	}

	@Override
	public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer,
			InteractionHand pHand, BlockHitResult pHit) {
		// The stack is read through m_150109_().m_36056_() rather than from pHand.
		ItemStack stack = pPlayer.m_150109_().m_36056_();
		Item item = stack.m_41720_();

		// A BrushItem yields FAIL before the wrench check, whatever the side.
		if (item instanceof BrushItem) {
			return InteractionResult.FAIL;
		}

		// The screen opens only when pLevel.f_46443_ is true and the player is not sneaking. A
		// sneaking wrench use still returns SUCCESS, and otherwise the code falls through to PASS.
		if (pLevel.f_46443_ && stack.m_204117_(ModItemTags.WRENCHES)) {
			if (!pPlayer.m_6144_()) {
				ClientWrapper.showTrafficLightConfigScreen(pLevel, pPos);
			}
			return InteractionResult.SUCCESS;
		}

		return InteractionResult.PASS;
	}

	@Override
	public void m_6861_(BlockState pState, Level pLevel, BlockPos pPos, Block pBlock, BlockPos pFromPos,
			boolean pIsMoving) {
		// Does nothing unless a TrafficLightBlockEntity is present at this position.
		if (!(pLevel.m_7702_(pPos) instanceof TrafficLightBlockEntity blockEntity)) {
			return;
		}

		if (pLevel.m_276867_(pPos)) {
			// Starting only when not yet marked powered keeps repeated neighbour updates under
			// steady power from restarting the schedule.
			if (blockEntity.getSchedule().getTrigger() == TrafficLightTrigger.REDSTONE && !blockEntity.isPowered()) {
				blockEntity.setPowered(true);
				blockEntity.startSchedule(true);
			}
		} else {
			// Loss of power clears the flag for any trigger, but only a REDSTONE-triggered
			// schedule is stopped.
			blockEntity.setPowered(false);
			if (blockEntity.getSchedule().getTrigger() == TrafficLightTrigger.REDSTONE) {
				blockEntity.stopSchedule();
			}
		}
	}

	@Override
	public boolean m_7278_(BlockState pState) {
		return true;
	}

	private static int calcStateFlag(Collection<TrafficLightColor> colors) {
		// Bit 0 stands for GREEN or F1_F2_F3_F5, bit 1 for YELLOW or F4, and bit 2 for RED or F0,
		// so the result is 0..7.
		int flag = 0;
		if (colors.contains(TrafficLightColor.GREEN) || colors.contains(TrafficLightColor.F1_F2_F3_F5)) {
			flag |= 1;
		}
		if (colors.contains(TrafficLightColor.YELLOW) || colors.contains(TrafficLightColor.F4)) {
			flag |= 1 << 1;
		}
		if (colors.contains(TrafficLightColor.RED) || colors.contains(TrafficLightColor.F0)) {
			flag |= 1 << 2;
		}

		return flag;
	}

	@Override
	public int m_6782_(BlockState pState, Level pLevel, BlockPos pPos) {
		if (pLevel.m_7702_(pPos) instanceof TrafficLightBlockEntity be) {
			// Doubling gives even values 0..14, e.g. RED plus GREEN → 1|4=5 → 10; with no entity
			// the signal is 0.
			return calcStateFlag(be.getEnabledColors()) * 2;
		}

		return 0;
	}

	@Override
	public RenderShape m_7514_(BlockState pState) {
		return RenderShape.MODEL;
	}

	@Override
	public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
		// Each placed light gets its own entity holding schedule, power and colours.
		return new TrafficLightBlockEntity(pPos, pState);
	}

	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState,
			BlockEntityType<T> pBlockEntityType) {
		// The entity's static tick is handed to m_152132_ together with the registered
		// TRAFFIC_LIGHT_BLOCK_ENTITY type and the requested type.
		return m_152132_(pBlockEntityType, ModBlockEntities.TRAFFIC_LIGHT_BLOCK_ENTITY.get(),
				TrafficLightBlockEntity::tick);
	}

	@Override
	public boolean canAttach(BlockState pState, BlockPos pPos, Direction pDirection) {
		// Diagonal lights accept attachment on every side; straight ones refuse only their FACING
		// side, e.g. NORTH rejects NORTH and accepts the rest.
		return pState.m_61143_(DIAGONAL) || pDirection != pState.m_61143_(FACING);
	}
}
