/*
 * Runs a boom barrier: a host block whose arm, 0 to MAX_LENGTH cells long, is stored as part
 * blocks on two lines, one in front of the host and one above it, each pointing back to the host.
 * The host state (FACING, OPEN, POWERED, ARM_LENGTH) holds all the data, and the part cells are
 * rebuilt from it by syncParts. Arm length changes go through addArm and removeArm, which check
 * permissions, free cells and the swing arc, then call resize. Opening and closing go through
 * change, driven by a wrench or by edges of the redstone signal. Parts are synced one tick after
 * the host is placed and removed when the host is replaced.
 */
package com.brarofen.trafficengine.block;

import com.brarofen.trafficengine.block.entity.BoomBarrierBlockEntity;
import com.brarofen.trafficengine.registry.ModBlocks;
import com.brarofen.trafficengine.registry.ModItemTags;
import com.brarofen.trafficengine.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BoomBarrierBlock extends BaseEntityBlock {
    /** Arm length of the default block state. */
    public static final int LENGTH = 4;
    /** Largest arm length. */
    public static final int MAX_LENGTH = 16;
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final BooleanProperty OPEN = BooleanProperty.m_61465_("open");
    public static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");
    /**
     * Length 0 means no arm and no part cells; addArm refuses to go past MAX_LENGTH.
     */
    public static final IntegerProperty ARM_LENGTH = IntegerProperty.m_61631_("length", 0, MAX_LENGTH);

    /** Pivot position inside the host block, in host-local coordinates. */
    public static final double PIVOT_Y = 12.5 / 16.0;
    public static final double PIVOT_SIDE = 12.0 / 16.0;
    /**
     * Widens the sweep radius in sweepClear, which also adds a fixed 0.1 margin.
     */
    public static final double ARM_OFFSET = 1.5 / 16.0;
    /**
     * Both arrays are indexed by the facing's horizontal data value, written in the static block
     * and read the same way in the shape lookup, so the two places must use the same index.
     */
    private static final VoxelShape[] BODY = new VoxelShape[4];
    private static final VoxelShape[] CLOSED_BODY = new VoxelShape[4];
    static {
        // Body shape for a barrier facing north.
        var local = Shapes.m_83124_(
                Block.m_49796_(2, 0.0, 3.5, 11, 1.5, 12.5),
                Block.m_49796_(3, 1.5, 4.5, 10, 14, 11.5),
                Block.m_49796_(2.75, 14, 4.25, 10.25, 16, 11.75),
                Block.m_49796_(9.875, 10.25, 5.75, 10.1, 14.75, 10.25),
                Block.m_49796_(10.1, 9, 4.5, 13.45, 16, 11.5));
        // Arm root, added to the shape while the barrier is closed.
        var closedEnd = Block.m_49796_(10.75, 11.5, 0, 13.25, 13.5, 6.5);
        // Each horizontal facing fills one slot, so all four entries exist before any shape query.
        for (var facing : Direction.Plane.HORIZONTAL) {
            var shape = rotate(local, facing);
            BODY[facing.m_122416_()] = shape;
            // The arm root is only part of the shape when closed; getShape picks this variant only
            // when the arm length is non-zero.
            CLOSED_BODY[facing.m_122416_()] = Shapes.m_83110_(shape, rotate(closedEnd, facing)).m_83296_();
        }
    }

    /**
     * Turns a north-facing shape a quarter turn at a time about the vertical centre line of the
     * cell, rebuilding it one box at a time.
     */
    private static VoxelShape rotate(VoxelShape source, Direction facing) {
        var result = Shapes.m_83040_();
        for (var b : source.m_83299_()) {
            var rotated = switch (facing) {
                // Maps (x, z) to (1 - z, x), so the north edge z = 0 lands on the east edge x = 1;
                // for example the arm root spanning z 0 to 6.5/16 ends up spanning x 9.5/16 to 1.
                case EAST -> new AABB(1 - b.f_82293_, b.f_82289_, b.f_82288_, 1 - b.f_82290_, b.f_82292_, b.f_82291_);
                case SOUTH -> new AABB(1 - b.f_82291_, b.f_82289_, 1 - b.f_82293_, 1 - b.f_82288_, b.f_82292_, 1 - b.f_82290_);
                case WEST -> new AABB(b.f_82290_, b.f_82289_, 1 - b.f_82291_, b.f_82293_, b.f_82292_, 1 - b.f_82288_);
                // North is the source orientation, so its boxes pass through unchanged.
                default -> b;
            };
            result = Shapes.m_83110_(result, Shapes.m_83064_(rotated));
        }
        return result.m_83296_();
    }

    public static int length(BlockState state) {
        return state.m_61143_(ARM_LENGTH);
    }

    /** World-space bounds that hold the body and the arm in either position. */
    public static AABB renderBounds(BlockPos pos, BlockState state) {
        var facing = state.m_61143_(FACING);
        int length = length(state);
        // With length 4 facing north, dx is 0 and dz is -4, giving x from pos.x to pos.x + 1, y up
        // to pos.y + 5 and z from pos.z - 4 to pos.z + 1, which covers both the arm in front and
        // the arm above.
        int dx = facing.m_122429_() * length;
        int dz = facing.m_122431_() * length;
        return new AABB(
                pos.m_123341_() + Math.min(0, dx), pos.m_123342_(), pos.m_123343_() + Math.min(0, dz),
                pos.m_123341_() + 1 + Math.max(0, dx), pos.m_123342_() + length + 1, pos.m_123343_() + 1 + Math.max(0, dz));
    }

    /**
     * The default state has an arm length of 4, but placement sets the length to 0, so a placed
     * barrier starts without an arm.
     */
    public BoomBarrierBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283750_).m_60978_(3.0f).m_60918_(SoundType.f_56743_)
                .m_60999_().m_60955_());
        m_49959_(f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH).m_61124_(OPEN, false)
                .m_61124_(POWERED, false).m_61124_(ARM_LENGTH, LENGTH));
    }

    /** Position of the index-th part: above the origin when vertical, otherwise in front of it. */
    public static BlockPos partPos(BlockPos origin, Direction facing, boolean vertical, int index) {
        return vertical ? origin.m_6630_(index) : origin.m_5484_(facing, index);
    }

    /**
     * Only part blocks whose computed master position is this origin count, so a neighbouring
     * barrier's parts are treated as obstacles.
     */
    private static boolean belongs(BlockState state, BlockPos pos, BlockPos origin) {
        return state.m_60734_() instanceof BoomBarrierPartBlock
                && BoomBarrierPartBlock.masterPos(pos, state).equals(origin);
    }

    /** True when every part cell is inside the world, loaded, and empty or already a part of this barrier. */
    private static boolean room(Level level, BlockPos origin, Direction facing, int length) {
        // Part cells exist on both lines whatever the OPEN value, so both lines must be free;
        // length 3 checks six cells.
        for (int axis = 0; axis < 2; axis++) {
            for (int i = 1; i <= length; i++) {
                var pos = partPos(origin, facing, axis == 1, i);
                if (!level.m_46739_(pos) || !level.m_46749_(pos)) return false;
                var state = level.m_8055_(pos);
                if (!state.m_60795_() && !belongs(state, pos, origin)) return false;
            }
        }
        return true;
    }

    /** Checks that the player may build at the body and at every part cell. */
    private static boolean mayEdit(Level level, BlockPos pos, BlockState state, Player player, ItemStack tool, int length) {
        // Permission checks cover the body and every part cell up to the given length, but not
        // whether those cells are occupied.
        if (!player.m_36326_() || !level.m_7966_(player, pos)
                || !player.m_36204_(pos, Direction.UP, tool)) return false;
        for (int axis = 0; axis < 2; axis++) {
            for (int i = 1; i <= length; i++) {
                var part = partPos(pos, state.m_61143_(FACING), axis == 1, i);
                if (!level.m_46739_(part) || !level.m_46749_(part)
                        || !level.m_7966_(player, part)
                        || !player.m_36204_(part, Direction.UP, tool)) return false;
            }
        }
        return true;
    }

    /**
     * OPEN and POWERED start equal to the current signal, so the barrier matches redstone from the
     * start without a swing check; the facing comes from the context's horizontal direction.
     */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        boolean powered = context.m_43725_().m_276867_(context.m_8083_());
        return m_49966_()
                .m_61124_(FACING, context.m_8125_().m_122427_())
                .m_61124_(OPEN, powered).m_61124_(POWERED, powered).m_61124_(ARM_LENGTH, 0);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // Parts are written only on the server; at the placement length of 0 the loops do nothing.
        if (!level.f_46443_) syncParts(level, pos, state);
    }

    /** Places or refreshes every part cell for the current host state. */
    private static void syncParts(Level level, BlockPos origin, BlockState state) {
        for (int axis = 0; axis < 2; axis++) {
            for (int i = 1; i <= length(state); i++) {
                var pos = partPos(origin, state.m_61143_(FACING), axis == 1, i);
                // Unloaded cells and cells held by foreign blocks are skipped, leaving gaps rather
                // than overwriting other blocks.
                if (!level.m_46749_(pos)) continue;
                var old = level.m_8055_(pos);
                if (!old.m_60795_() && !belongs(old, pos, origin)) continue;
                // The part block must declare FACING and OPEN among its properties, or setting
                // these shared properties throws.
                var part = ModBlocks.BOOM_BARRIER_PART.get().m_49966_()
                        .m_61124_(FACING, state.m_61143_(FACING)).m_61124_(BoomBarrierPartBlock.VERTICAL, axis == 1)
                        .m_61124_(BoomBarrierPartBlock.INDEX, i).m_61124_(OPEN, state.m_61143_(OPEN));
                // Block states are shared instances, so identity comparison finds unchanged cells
                // and skips the write; flag 3 both updates neighbours and sends the change to
                // clients.
                if (old != part) level.m_7731_(pos, part, 3);
            }
        }
    }

    /** True when no foreign block stands in the arc the arm sweeps while swinging. */
    private static boolean sweepClear(Level level, BlockPos origin, Direction facing, int length) {
        // For length 4 the radius is 4 + 0.09375 + 0.1 = 4.19375, about 17.59 squared.
        double radius = length + ARM_OFFSET + 0.1;
        for (int z = 0; z <= length; z++) for (int y = 0; y <= length; y++) {
            if (z == 0 && y == 0) continue;
            // The pivot sits half a cell forward and PIVOT_Y up; a cell's nearest point to it is
            // its near face, or zero on the pivot's own row or column.
            double closestZ = Math.max(0, z - 0.5);
            double closestY = Math.max(0, y - PIVOT_Y);
            // Cells whose nearest point lies beyond the radius are ignored; at length 4, cell (4,
            // 4) gives 3.5² + 3.21875² ≈ 22.6 and is skipped, while (4, 3) gives about 17.2 and is
            // checked.
            if (closestZ * closestZ + closestY * closestY > radius * radius) continue;
            var pos = origin.m_5484_(facing, z).m_6630_(y);
            if (!level.m_46739_(pos) || !level.m_46749_(pos)) return false;
            var state = level.m_8055_(pos);
            if (!state.m_60795_() && !belongs(state, pos, origin)) return false;
        }
        return true;
    }

    /**
     * Writes the new host state first, then removes parts beyond the new length, then places any
     * new ones; growing leaves the removal loop empty.
     */
    private static void resize(Level level, BlockPos pos, BlockState state, int length) {
        var updated = state.m_61124_(ARM_LENGTH, length);
        level.m_46597_(pos, updated);
        // length(state) reads the old state here, so the old length bounds which cells are
        // cleared.
        for (int axis = 0; axis < 2; axis++) for (int i = length + 1; i <= length(state); i++) {
            var part = partPos(pos, state.m_61143_(FACING), axis == 1, i);
            if (belongs(level.m_8055_(part), part, pos)) level.m_7471_(part, false);
        }
        syncParts(level, pos, updated);
    }

    /**
     * Always returns FAIL, so callers can return it directly after showing the translated message.
     */
    private static InteractionResult message(Player player, String suffix, Object... args) {
        player.m_5661_(Component.m_237110_("block.trafficengine.boom_barrier." + suffix, args), true);
        return InteractionResult.FAIL;
    }

    /**
     * Runs on both sides so the client returns the same result, but only the server changes blocks
     * and items.
     */
    public static InteractionResult addArm(Level level, BlockPos pos, BlockState state, Player player, InteractionHand hand) {
        if (state.m_61143_(OPEN)) return message(player, "close_to_resize");
        int length = length(state);
        if (length == MAX_LENGTH) return message(player, "maximum", MAX_LENGTH);
        // The checks use length + 1 so the cell the new arm segment will take is included.
        if (!mayEdit(level, pos, state, player, player.m_21120_(hand), length + 1)) return InteractionResult.FAIL;
        var facing = state.m_61143_(FACING);
        if (!room(level, pos, facing, length + 1) || !sweepClear(level, pos, facing, length + 1)) {
            return message(player, "blocked");
        }
        if (!level.f_46443_) {
            resize(level, pos, state, length + 1);
            // Creative players keep the item; others lose one from the hand used.
            if (!player.m_7500_()) player.m_21120_(hand).m_41774_(1);
            level.m_5594_(null, pos, SoundEvents.f_12065_, SoundSource.BLOCKS, 0.5f, 1.15f);
        }
        // Returns SUCCESS on the client and CONSUME on the server.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * Shrinks the arm to newLength, giving back one arm item per removed cell; drop allows removal
     * while open and puts the items on the ground at the body.
     */
    public static boolean removeArm(Level level, BlockPos pos, BlockState state, Player player,
                                    InteractionHand hand, int newLength, boolean drop) {
        if (state.m_61143_(OPEN) && !drop) {
            message(player, "close_to_resize");
            return false;
        }
        // newLength must lie in 0 to length - 1; for example length 5 and newLength 2 remove 3
        // cells and give 3 items.
        if (newLength < 0 || newLength >= length(state)
                || !mayEdit(level, pos, state, player, player.m_21120_(hand), length(state))) return false;
        if (!level.f_46443_) {
            var removed = new ItemStack(ModItems.BOOM_BARRIER_ARM.get(), length(state) - newLength);
            resize(level, pos, state, newLength);
            if (!player.m_7500_()) {
                // Items that do not fit in the inventory are thrown from the player instead.
                if (drop) Block.m_49840_(level, pos, removed);
                else if (!player.m_150109_().m_36054_(removed)) player.m_36176_(removed, false);
            }
        }
        return true;
    }

    /** Opens or closes the arm when its swing is clear; false when it is blocked. */
    private static boolean change(Level level, BlockPos pos, BlockState state, boolean open) {
        // Asking for the current state counts as success and plays no sound.
        if (open == state.m_61143_(OPEN)) return true;
        if (!sweepClear(level, pos, state.m_61143_(FACING), length(state))) return false;
        var updated = state.m_61124_(OPEN, open);
        level.m_46597_(pos, updated);
        // The host is written before the parts so that the parts copy the new OPEN value.
        syncParts(level, pos, updated);
        level.m_5594_(null, pos, open ? SoundEvents.f_12012_ : SoundEvents.f_12011_,
                SoundSource.BLOCKS, 0.6f, 0.85f);
        return true;
    }

    /**
     * Only items tagged as wrenches do anything; other items pass so normal use goes on.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                 InteractionHand hand, BlockHitResult hit) {
        if (!player.m_21120_(hand).m_204117_(ModItemTags.WRENCHES)) return InteractionResult.PASS;
        if (!mayEdit(level, pos, state, player, player.m_21120_(hand), length(state))) return InteractionResult.FAIL;
        // Sneaking removes one arm cell into the inventory; at length 0 it succeeds doing nothing,
        // and while open removeArm refuses and this fails.
        if (player.m_6144_()) return length(state) == 0 || removeArm(level, pos, state, player, hand, length(state) - 1, false)
                ? InteractionResult.m_19078_(level.f_46443_) : InteractionResult.FAIL;
        // The toggle ignores POWERED, so a wrench can leave OPEN out of step with the signal until
        // the signal next changes.
        if (!level.f_46443_ && !change(level, pos, state, !state.m_61143_(OPEN))) {
            return message(player, "blocked");
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /** Opens while powered and closes when the redstone signal goes away. */
    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos from, boolean moving) {
        if (level.f_46443_) return;
        boolean powered = level.m_276867_(pos);
        // Comparing against POWERED rather than OPEN reacts only to signal edges, not to every
        // neighbour update.
        if (powered == state.m_61143_(POWERED)) return;
        var updatedSignal = state.m_61124_(POWERED, powered);
        // Flag 2 sends the new state to clients without updating neighbours.
        level.m_7731_(pos, updatedSignal, 2);
        // When the swing is blocked, POWERED is still recorded but OPEN stays, so nothing retries
        // until the signal changes again.
        change(level, pos, updatedSignal, powered);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) {
        super.m_6807_(state, level, pos, old, moving);
        // Only a new placement schedules the tick, not a state change of this block.
        if (!level.f_46443_ && !old.m_60713_(this)) level.m_186460_(pos, this, 1);
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Parts are synced only when every cell on both lines is free or already owned.
        if (room(level, pos, state.m_61143_(FACING), length(state))) syncParts(level, pos, state);
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        var drops = new ArrayList<>(super.m_49635_(state, builder));
        // Each arm cell gives back one arm item; length 3 adds 3 items to the base drops.
        if (length(state) > 0) drops.add(new ItemStack(ModItems.BOOM_BARRIER_ARM.get(), length(state)));
        return drops;
    }

    /** Removes the parts when the body is replaced by another block. */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
        // Resizing and toggling keep this block, so only a real replacement clears the parts.
        if (!next.m_60713_(this) && !level.f_46443_) {
            for (int axis = 0; axis < 2; axis++) for (int i = 1; i <= length(state); i++) {
                var part = partPos(pos, state.m_61143_(FACING), axis == 1, i);
                if (level.m_46749_(part) && belongs(level.m_8055_(part), part, pos)) level.m_7471_(part, false);
            }
        }
        // The parent call handles removing the block entity.
        super.m_6810_(state, level, pos, next, moving);
    }

    /**
     * The parent entity block renders nothing by default, so this asks for the normal model.
     */
    @Override
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The arm root collides only while closed with an arm; open or armless barriers use the
        // plain body.
        return (!state.m_61143_(OPEN) && length(state) != 0 ? CLOSED_BODY : BODY)[state.m_61143_(FACING).m_122416_()];
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BoomBarrierBlockEntity(pos, state);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // The mirror is turned into the rotation it implies for the current facing and applied
        // through the state.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Every property used in the constructor's default state must be registered here, or
        // setting it there throws.
        builder.m_61104_(FACING, OPEN, POWERED, ARM_LENGTH);
    }
}
