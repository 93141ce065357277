/*
 * Road block that adds a line style, a stroke flag and four horizontal connection flags to the
 * painted asphalt state. On each neighbour shape update, reconnect recomputes the flags and links
 * only to adjacent connected road blocks of the same style. Rotation and mirroring move each flag
 * onto its transformed face, so a turned structure keeps its links.
 */
package com.brarofen.trafficengine.block;

import com.brarofen.trafficengine.block.data.ConnectedLineStyle;
import com.brarofen.trafficengine.block.data.RoadType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class ConnectedRoadBlock extends PaintedAsphaltBlock {
	public static final EnumProperty<ConnectedLineStyle> STYLE = EnumProperty.m_61587_("line_style", ConnectedLineStyle.class);
	public static final BooleanProperty STROKE = BooleanProperty.m_61465_("straight_stroke");

	public ConnectedRoadBlock(RoadType type) {
		super(type, type.getBlock());
		// Default state is a solid line with no stroke and all four connection flags off until a
		// neighbour update runs reconnect.
		m_49959_(m_49966_()
			.m_61124_(STYLE, ConnectedLineStyle.SOLID)
			.m_61124_(STROKE, false)
			.m_61124_(PipeBlock.f_55148_, false)
			.m_61124_(PipeBlock.f_55149_, false)
			.m_61124_(PipeBlock.f_55150_, false)
			.m_61124_(PipeBlock.f_55151_, false));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		// The parent's properties are added first. The four flags must be registered here because
		// reconnect, rotation and mirroring set them through the horizontal entries of PipeBlock's
		// direction map.
		builder.m_61104_(STYLE, STROKE, PipeBlock.f_55148_, PipeBlock.f_55149_, PipeBlock.f_55150_, PipeBlock.f_55151_);
	}

	/**
	 * Sets the horizontal connection flags to the neighbours that are connected road blocks of the same style.
	 */
	public static BlockState reconnect(BlockState thisState, BlockGetter level, BlockPos pos) {
		for (Direction direction : Direction.Plane.HORIZONTAL) {
			BlockState blockState = level.m_8055_(pos.m_121945_(direction));
			// Non-road neighbours are rejected before their style is read, since their state may
			// lack STYLE. The stroke flag is ignored, so an eastern road with a different style
			// leaves the east flag false whatever its stroke.
			boolean connected = blockState.m_60734_() instanceof ConnectedRoadBlock
				&& blockState.m_61143_(STYLE) == thisState.m_61143_(STYLE);
			thisState = thisState.m_61124_(PipeBlock.f_55154_.get(direction), connected);
		}
		return thisState;
	}

	@Override
	public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbourState, LevelAccessor level,
		BlockPos pos, BlockPos neighbourPos) {
		// All four flags are recomputed from the level, not just the side named by direction, and
		// neighbourState is not consulted.
		return reconnect(state, level, pos);
	}

	@Override
	public BlockState m_6843_(BlockState state, Rotation rotation) {
		BlockState rotated = super.m_6843_(state, rotation);
		for (Direction face : Direction.Plane.HORIZONTAL) {
			// Each flag is read from the untouched original state, so a flag already moved in this
			// loop is never read back. A turn that maps north to east writes north's value onto
			// east.
			rotated = rotated.m_61124_(
				PipeBlock.f_55154_.get(rotation.m_55954_(face)),
				state.m_61143_(PipeBlock.f_55154_.get(face)));
		}
		return rotated;
	}

	@Override
	public BlockState m_6943_(BlockState state, Mirror mirror) {
		// Facing is mirrored here directly instead of through the parent, then the flags are moved
		// the same way as in rotation.
		BlockState mirrored = state.m_61124_(FACING, mirror.m_54848_(state.m_61143_(FACING)));
		for (Direction face : Direction.Plane.HORIZONTAL) {
			mirrored = mirrored.m_61124_(
				PipeBlock.f_55154_.get(mirror.m_54848_(face)),
				state.m_61143_(PipeBlock.f_55154_.get(face)));
		}
		return mirrored;
	}
}
