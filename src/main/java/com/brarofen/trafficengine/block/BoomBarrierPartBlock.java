package com.brarofen.trafficengine.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Invisible collision extension for each individual arm segment.
 *
 * Tokens / arm hand-off live on the master ({@link BoomBarrierBlock}) — the part
 * forwards right-click and break events to the master. Players can interact with
 * the barrier by clicking anywhere along the arm.
 */
public class BoomBarrierPartBlock extends Block {
    public static final DirectionProperty FACING = BoomBarrierBlock.FACING;
    public static final BooleanProperty VERTICAL = BooleanProperty.m_61465_("vertical");
    public static final IntegerProperty INDEX = IntegerProperty.m_61631_("index", 1, 16);

    /**
     * Indexed by the horizontal value of FACING (0 to 3), then 0 for flat or 1 for upright, then 0
     * for an inner segment or 1 for the tip.
     */
    private static final VoxelShape[][][] SHAPES = new VoxelShape[4][2][2];

    static {
        for (Direction facing : Direction.Plane.HORIZONTAL) {
            for (int i = 0; i < 2; i++) {
                boolean lastIndex = i == 1;
                // Horizontal arm segment box; the outermost segment is cut short at the tip.
                VoxelShape h = switch (facing) {
                    // An inner segment spans the full 16 pixels along the arm; the tip spans 9.5.
                    case NORTH -> Block.m_49796_(10.75, 11.5, lastIndex ? 6.5 : 0.0, 13.25, 13.5, 16.0);
                    case SOUTH -> Block.m_49796_(2.75, 11.5, 0.0, 5.25, 13.5, lastIndex ? 9.5 : 16.0);
                    case WEST -> Block.m_49796_(lastIndex ? 6.5 : 0.0, 11.5, 2.75, 16.0, 13.5, 5.25);
                    default -> Block.m_49796_(0.0, 11.5, 10.75, lastIndex ? 9.5 : 16.0, 13.5, 13.25);
                };
                // Vertical arm segment box; the outermost segment stops below the block top.
                VoxelShape v = switch (facing) {
                    case NORTH -> Block.m_49796_(10.75, 0.0, 7.0, 13.25, lastIndex ? 14.0 : 16.0, 9.0);
                    case SOUTH -> Block.m_49796_(2.75, 0.0, 7.0, 5.25, lastIndex ? 14.0 : 16.0, 9.0);
                    case WEST -> Block.m_49796_(7.0, 0.0, 2.75, 9.0, lastIndex ? 14.0 : 16.0, 5.25);
                    default -> Block.m_49796_(7.0, 0.0, 10.75, 9.0, lastIndex ? 14.0 : 16.0, 13.25);
                };
                SHAPES[facing.m_122416_()][0][i] = h;
                SHAPES[facing.m_122416_()][1][i] = v;
            }
        }
    }

    public BoomBarrierPartBlock() {
        // PushReaction.BLOCK keeps pistons from moving a part, since a moved part would compute
        // its master from the wrong position.
        super(BlockBehaviour.Properties.m_284310_().m_60978_(3.0f).m_60918_(SoundType.f_56743_).m_60955_().m_60988_().m_222994_().m_278166_(PushReaction.BLOCK));
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(VERTICAL, false).m_61124_(INDEX, 1).m_61124_(BoomBarrierBlock.OPEN, false));
    }

    public static BlockPos masterPos(BlockPos pos, BlockState state) {
        // INDEX is the segment's distance from the master (1 to 16): vertical parts step down by
        // INDEX, horizontal parts step against FACING by INDEX.
        return state.m_61143_(VERTICAL) ? pos.m_6625_(state.m_61143_(INDEX)) : pos.m_5484_(state.m_61143_(FACING).m_122424_(), state.m_61143_(INDEX));
    }

    public RenderShape m_7514_(BlockState state) {
        // The arm itself is drawn by the master's renderer.
        return RenderShape.INVISIBLE;
    }

    /**
     * Arm shape for this segment. Empty while the arm is not in this part's
     * orientation, when the master's chunk is not loaded, or when the segment
     * lies beyond the master's current arm length.
     */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The arm lies flat while closed and stands up while open, so a part collides only while
        // OPEN equals VERTICAL.
        if (state.m_61143_(VERTICAL) != state.m_61143_(BoomBarrierBlock.OPEN)) return Shapes.m_83040_();
        BlockPos master = masterPos(pos, state);
        // The master lookup is skipped only when the getter is a Level and the check fails; other
        // getters go straight to the lookup.
        if (level instanceof Level l && !l.m_46749_(master)) return Shapes.m_83040_();
        BlockState masterState = level.m_8055_(master);
        // Segments with INDEX above the master's current length have no shape; with length 3,
        // segment 4 is empty.
        if (!(masterState.m_60734_() instanceof BoomBarrierBlock) || state.m_61143_(INDEX) > BoomBarrierBlock.length(masterState)) return Shapes.m_83040_();
        // The segment with INDEX equal to the length gets the shorter tip box.
        return SHAPES[state.m_61143_(FACING).m_122416_()][state.m_61143_(VERTICAL) ? 1 : 0][state.m_61143_(INDEX) == BoomBarrierBlock.length(masterState) ? 1 : 0];
    }

    /** Breaking a segment removes the arm from the master, starting at this segment. */
    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.f_46443_) {
            BlockPos master = masterPos(pos, state);
            BlockState masterState = level.m_8055_(master);
            if (masterState.m_60734_() instanceof BoomBarrierBlock)
                BoomBarrierBlock.removeArm(level, master, masterState, player, InteractionHand.MAIN_HAND, state.m_61143_(INDEX) - 1, true);
        }
        super.m_5707_(level, pos, state, player);
    }

    /** When a part becomes something else, schedule a block tick on the master
     *  so it can re-validate. */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        super.m_6810_(state, level, pos, newState, movedByPiston);
        // Only a change to a different block counts; toggling this part's own properties schedules
        // no tick.
        if (!level.f_46443_ && !newState.m_60713_(this)) {
            BlockPos master = masterPos(pos, state);
            BlockState masterState = level.m_8055_(master);
            // Parts beyond the current arm length are not part of the arm, so losing one needs no
            // re-validation.
            if (masterState.m_60734_() instanceof BoomBarrierBlock && state.m_61143_(INDEX) <= BoomBarrierBlock.length(masterState))
                level.m_186460_(master, masterState.m_60734_(), 1);
        }
    }

    /**
     * Forward right-clicks to the master barrier.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        BlockPos master = masterPos(pos, state);
        BlockState masterState = level.m_8055_(master);
        // A part with no master at its offset does nothing.
        return masterState.m_60734_() instanceof BoomBarrierBlock block
                ? block.m_6227_(masterState, level, master, player, hand, hit)
                : InteractionResult.PASS;
    }

    public BlockState m_6843_(BlockState s, Rotation r) {
        return s.m_61124_(FACING, r.m_55954_(s.m_61143_(FACING)));
    }

    public BlockState m_6943_(BlockState s, Mirror m) {
        return s.m_60717_(m.m_54846_(s.m_61143_(FACING)));
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) {
        // OPEN must be registered here because the shape reads it from this block's state.
        b.m_61104_(FACING, VERTICAL, INDEX, BoomBarrierBlock.OPEN);
    }
}
