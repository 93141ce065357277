/*
 * Builds a stepped, waterloggable bump whose outline comes from a four-entry table picked by
 * FACING. Its START and END flags record whether the neighbour at each end is another bump on the
 * same axis. connections computes both flags at placement and after a wrench turn. m_7417_ updates
 * them one at a time when an end neighbour changes, and mirroring swaps them. onSetColor stops at
 * CONSUME when f_46443_ is set.
 */
package com.brarofen.trafficengine.block;

import com.brarofen.trafficengine.block.data.ColorableBlock;
import com.brarofen.trafficengine.registry.ModItemTags;
import com.brarofen.trafficengine.util.ColorValue;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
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
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Speed bump block. Right-click with a wrench rotates it 90 degrees; it connects to
 * neighbouring bumps along its length axis, is waterloggable and colorable.
 */
public class AsphaltSpeedBumpBlock extends ColorableBlock implements SimpleWaterloggedBlock {

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /**
     * START tracks the neighbour in startDirection and END the one opposite it; both default to
     * false.
     */
    public static final BooleanProperty START = BooleanProperty.m_61465_("connected_start");
    public static final BooleanProperty END = BooleanProperty.m_61465_("connected_end");
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

    /**
     * Filled once during class initialisation and shared by every bump; both shape overrides read
     * it.
     */
    private static final VoxelShape[] SHAPES = createShapes();

    public AsphaltSpeedBumpBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283818_)
                .m_60978_(1.5f)
                .m_60918_(SoundType.f_56742_)
                .m_60999_()
                .m_60955_());
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(START, false)
                .m_61124_(END, false)
                .m_61124_(WATERLOGGED, false));
    }

    /**
     * The start side is derived from FACING with m_122428_; the END side is its opposite.
     */
    public Direction startDirection(BlockState state) {
        return state.m_61143_(FACING).m_122428_();
    }

    /** Neighbour is the same bar and its lengthwise axis matches ours. */
    private boolean connects(BlockState other, BlockState self) {
        // Because the axis is compared rather than the direction, a neighbour facing the opposite
        // way still connects.
        return other.m_60713_(this)
                && other.m_61143_(FACING).m_122434_() == self.m_61143_(FACING).m_122434_();
    }

    /**
     * Recomputes both flags from the live neighbours; this is needed after a wrench turn, when the
     * start side itself has moved.
     */
    private BlockState connections(BlockState state, LevelAccessor level, BlockPos pos) {
        Direction start = startDirection(state);
        return state
                .m_61124_(START, connects(level.m_8055_(pos.m_121945_(start)), state))
                .m_61124_(END, connects(level.m_8055_(pos.m_121945_(start.m_122424_())), state));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // WATERLOGGED is true only when the fluid type at the placement position equals
        // Fluids.f_76193_.
        BlockState state = this.m_49966_()
                .m_61124_(FACING, context.m_8125_())
                .m_61124_(WATERLOGGED, context.m_43725_().m_6425_(context.m_8083_()).m_76152_() == Fluids.f_76193_);
        return connections(state, context.m_43725_(), context.m_8083_());
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        if (state.m_61143_(WATERLOGGED)) {
            level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
        }
        Direction start = startDirection(state);
        // Only the two end sides touch the flags, each updating just its own flag; changes on
        // other sides return the state unchanged.
        if (direction == start) return state.m_61124_(START, connects(neighbour, state));
        if (direction == start.m_122424_()) return state.m_61124_(END, connects(neighbour, state));
        return state;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Both shape overrides return the same precomputed entry for FACING, so they never differ.
        return SHAPES[state.m_61143_(FACING).m_122416_()];
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPES[state.m_61143_(FACING).m_122416_()];
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Only items in the WRENCHES tag act; anything else returns PASS.
        if (!player.m_21120_(hand).m_204117_(ModItemTags.WRENCHES)) return InteractionResult.PASS;
        if (!level.f_46443_) {
            // Connections are recomputed after rotating because a 90 degree turn moves both end
            // sides onto the other axis.
            level.m_46597_(pos, connections(m_6843_(state, Rotation.CLOCKWISE_90), level, pos));
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public InteractionResult onSetColor(UseOnContext context) {
        // The superclass colouring runs only when f_46443_ is false.
        if (context.m_43725_().f_46443_) return InteractionResult.CONSUME;
        return super.onSetColor(context);
    }

    @Override
    public ColorValue getDefaultColor() {
        return ColorValue.WHITE;
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rot) {
        return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        Direction facing = state.m_61143_(FACING);
        Direction mirrored = mirror.m_54848_(facing);
        // Swap start/end when the mirror flips the bar's start direction
        Direction start = startDirection(state);
        Direction newStart = mirrored.m_122428_();
        // When the mirrored old start differs from the new start side, the old start neighbour now
        // lies on the END side, so the two flag values trade places.
        boolean swap = mirror.m_54848_(start) != newStart;
        return state.m_61124_(FACING, mirrored)
                .m_61124_(START, swap ? state.m_61143_(END) : state.m_61143_(START))
                .m_61124_(END, swap ? state.m_61143_(START) : state.m_61143_(END));
    }

    @Override
    public void m_5871_(ItemStack stack, BlockGetter level, List<Component> tip, TooltipFlag flag) {
        tip.add(Component.m_237115_("block.trafficengine.rubber_speed_bump.tooltip")
                .m_130940_(ChatFormatting.GRAY));
        tip.add(Component.m_237115_("block.trafficengine.modular_road.tooltip.controls")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, START, END, WATERLOGGED);
    }

    /**
     * Returns a plain box rather than the stepped profile: full length, inset 0.2 on each side
     * across it, 2.6 high, with the inset axis chosen from FACING.
     */
    public static VoxelShape destructionShape(BlockState state) {
        return state.m_61143_(FACING).m_122434_() == Direction.Axis.Z
                ? Block.m_49796_(0.0, 0.0, 0.2, 16.0, 2.6, 15.8)
                : Block.m_49796_(0.2, 0.0, 0.0, 15.8, 2.6, 16.0);
    }

    /**
     * Builds a stepped bump profile for the north facing and rotates it clockwise
     * for each following facing, indexed by 2D data value.
     */
    private static VoxelShape[] createShapes() {
        VoxelShape[] out = new VoxelShape[4];
        double height = 2.605;
        // Horizontal run of a 2.6 px rise at a 22.5 degree slope
        double rampLength = 2.6 / Math.tan(Math.PI / 8);
        // With tan(pi/8) about 0.414, rampLength is about 6.28 and toe about 0.22, so the bottom
        // layer spans 0.22 to 15.78.
        double toe = 6.5 - rampLength;
        // The layers step in at a quarter and five eighths: 0 to 0.65 high over the full span,
        // 0.65 to 1.63 over 1.79 to 14.21, and 1.63 to 2.605 over 4.15 to 11.85.
        VoxelShape north = Shapes.m_83124_(
                Block.m_49796_(0.0, 0.0, toe, 16.0, height * 0.25, 16.0 - toe),
                Block.m_49796_(0.0, height * 0.25, toe + rampLength * 0.25, 16.0, height * 0.625,
                        16.0 - toe - rampLength * 0.25),
                Block.m_49796_(0.0, height * 0.625, toe + rampLength * 0.625, 16.0, height,
                        16.0 - toe - rampLength * 0.625));
        VoxelShape current = north.m_83296_();
        for (Direction d : new Direction[] {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST}) {
            // Each facing is stored before rotating, so NORTH gets the unrotated profile, each
            // later facing one more quarter turn, and the turn after WEST is discarded.
            out[d.m_122416_()] = current;
            // Rotate 90 degrees clockwise around the block centre
            VoxelShape rotated = Shapes.m_83040_();
            for (AABB b : current.m_83299_()) {
                rotated = Shapes.m_83110_(rotated,
                        Shapes.m_83048_(1.0 - b.f_82293_, b.f_82289_, b.f_82288_, 1.0 - b.f_82290_, b.f_82292_, b.f_82291_));
            }
            current = rotated.m_83296_();
        }
        return out;
    }
}
