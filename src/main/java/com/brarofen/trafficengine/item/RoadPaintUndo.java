/*
 * Records paint-brush edits per player on the server so that the latest one can be undone. begin
 * snapshots each target block and its loaded neighbouring connected roads before the edit, and
 * finish must be called after the edit to compare those snapshots with the world and store the
 * changed positions as one Operation with the paint spent. undo takes the player's newest
 * Operation, checks the dimension and every position's permissions first, then restores block
 * states and block-entity data and refunds paint to the brush that spent it. Each player keeps at
 * most three operations in a map with weak player keys.
 */
package com.brarofen.trafficengine.item;

import com.brarofen.trafficengine.block.ConnectedRoadBlock;
import com.brarofen.trafficengine.data.PaintColor;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class RoadPaintUndo {
    /**
     * Tag key under which a brush is given a random UUID, so a later refund can find that exact
     * brush in the inventory.
     */
    private static final String BRUSH_ID = "road_paint_brush_id";

    /**
     * 1024 positions with up to four neighbours each give at most 1024 × 5 = 5120 snapshots.
     */
    private static final int MAX_SNAPSHOTS = 5_120;
    /**
     * Only the newest three operations are kept; remember drops the oldest one first.
     */
    private static final int MAX_OPERATIONS = 3;

    private static final Map<ServerPlayer, Deque<Operation>> HISTORY = new WeakHashMap<>();

    private RoadPaintUndo() {}

    record Snapshot(BlockState state, CompoundTag data) {
        Snapshot {
            data = data == null ? null : data.m_6426_();
        }
    }

    /**
     * replacement is set when the block state changed or either side lacks block-entity data, and
     * then the whole before data is restored; otherwise keys holds only the tag keys whose values
     * differ, e.g. before {a:1,b:2} and after {a:1,b:3,c:4} give {b,c}.
     */
    static final class Entry {
        final BlockPos pos;
        final Snapshot before;
        final Snapshot after;
        final boolean replacement;
        final Set<String> keys;

        Entry(BlockPos pos, Snapshot before, Snapshot after) {
            this.pos = pos.m_7949_();
            this.before = before;
            this.after = after;
            replacement = !before.state.equals(after.state) || before.data == null || after.data == null;
            Set<String> keys = new LinkedHashSet<>();
            if (!replacement) {
                keys.addAll(before.data.m_128431_());
                keys.addAll(after.data.m_128431_());
                keys.removeIf(key -> Objects.equals(before.data.m_128423_(key), after.data.m_128423_(key)));
            }
            this.keys = Set.copyOf(keys);
        }

        /**
         * If the block still matches the after snapshot, only the recorded keys are reverted on
         * top of the current data, so other keys changed later survive; with keys {b,c} above, b
         * goes back to 2 and c is removed.
         */
        CompoundTag restoredData(Snapshot current) {
            if (replacement || !after.state.equals(current.state) || current.data == null) {
                return before.data == null ? null : before.data.m_6426_();
            }
            var merged = current.data.m_6426_();
            for (var key : keys) {
                if (before.data.m_128441_(key)) {
                    merged.m_128365_(key, before.data.m_128423_(key).m_6426_());
                } else {
                    merged.m_128473_(key);
                }
            }
            return merged;
        }
    }

    private record Operation(ResourceKey<Level> dimension, List<Entry> entries,
                             UUID brushId, PaintColor color, int paintSpent) {}

    public static final class Transaction {
        private final ServerLevel level;
        private final ServerPlayer player;
        private final ItemStack brush;
        private final Map<BlockPos, Snapshot> before;
        /**
         * Paint level and colour are read when the transaction begins so that finish can work out
         * the amount spent.
         */
        private final int paintBefore;
        private final PaintColor color;

        private Transaction(ServerLevel level, ServerPlayer player, ItemStack brush,
                            Map<BlockPos, Snapshot> before) {
            this.level = level;
            this.player = player;
            this.brush = brush;
            this.before = before;
            paintBefore = BrushItem.getPaint(brush);
            color = BrushItem.getColor(brush);
        }

        private void finish() {
            var entries = new ArrayList<Entry>();
            before.forEach((pos, previous) -> {
                var after = snapshot(level, pos);
                // Only positions whose snapshot differs are recorded; when nothing changed, no
                // operation is stored.
                if (!previous.equals(after)) entries.add(new Entry(pos, previous, after));
            });
            if (entries.isEmpty()) return;

            // Clamped at 0 so a brush holding more paint afterwards records no spending; a brush
            // ID is created only when paint was spent, and an existing one is reused.
            var spent = Math.max(0, paintBefore - BrushItem.getPaint(brush));
            UUID brushId = null;
            if (spent > 0) {
                var data = brush.m_41784_();
                if (!data.m_128403_(BRUSH_ID)) data.m_128362_(BRUSH_ID, UUID.randomUUID());
                brushId = data.m_128342_(BRUSH_ID);
            }
            remember(player, new Operation(level.m_46472_(), List.copyOf(entries), brushId, color, spent));
        }
    }

    private static void remember(ServerPlayer player, Operation operation) {
        var history = HISTORY.computeIfAbsent(player, key -> new ArrayDeque<>(MAX_OPERATIONS));
        if (history.size() == MAX_OPERATIONS) history.removeFirst();
        history.addLast(operation);
    }

    /** Drops the undone operation from the player's history. */
    private static void completeUndo(ServerPlayer player, Deque<Operation> history) {
        // Removes the operation that undo read with peekLast; an empty history leaves the map.
        history.removeLast();
        if (history.isEmpty()) HISTORY.remove(player);
    }

    public static Transaction begin(Level level, Player player, ItemStack brush, Collection<BlockPos> positions) {
        // Returns null on a client level, for a non-server player, for no positions or more than
        // 1024; finish accepts that null and does nothing.
        if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer sender) ||
                positions.isEmpty() || positions.size() > 1024) return null;

        var affected = new LinkedHashSet<BlockPos>();
        for (var pos : positions) {
            affected.add(pos.m_7949_());
            // Adjacent connected roads are snapshotted as well.
            for (var direction : Direction.Plane.HORIZONTAL) {
                var neighbour = pos.m_121945_(direction);
                // Only loaded neighbours that are connected roads are added, and the set keeps a
                // position shared by two targets once.
                if (level.m_46749_(neighbour) &&
                        level.m_8055_(neighbour).m_60734_() instanceof ConnectedRoadBlock) {
                    affected.add(neighbour);
                }
            }
        }
        if (affected.size() > MAX_SNAPSHOTS) return null;

        var before = new LinkedHashMap<BlockPos, Snapshot>();
        for (var pos : affected) before.put(pos, snapshot(serverLevel, pos));
        return new Transaction(serverLevel, sender, brush, before);
    }

    public static void finish(Transaction transaction) {
        if (transaction != null) transaction.finish();
    }

    private static Snapshot snapshot(ServerLevel level, BlockPos pos) {
        var blockEntity = level.m_7702_(pos);
        // Blocks without a block entity are stored with null data, which makes any change on them
        // a full replacement.
        return new Snapshot(level.m_8055_(pos), blockEntity == null ? null : blockEntity.m_187482_());
    }

    public static void undo(ServerPlayer player, ItemStack heldBrush) {
        var history = HISTORY.get(player);
        var operation = history == null ? null : history.peekLast();
        if (operation == null) {
            message(player, "undo_empty");
            return;
        }

        var level = player.m_284548_();
        if (!level.m_46472_().equals(operation.dimension)) {
            message(player, "undo_dimension");
            return;
        }

        var restores = new LinkedHashMap<BlockPos, CompoundTag>();
        // Every position is checked for being loaded and editable before anything changes, so a
        // single failing position aborts the whole undo; restored data is worked out here, while
        // the world still shows the current state.
        for (var entry : operation.entries) {
            if (!level.m_46749_(entry.pos) || !level.m_7966_(player, entry.pos) ||
                    !player.m_36204_(entry.pos, Direction.UP, heldBrush)) {
                message(player, "undo_unavailable");
                return;
            }
            var current = snapshot(level, entry.pos);
            restores.put(entry.pos, entry.restoredData(current));
        }

        // 18: update clients, keep known shape.
        for (var entry : operation.entries) {
            level.m_7731_(entry.pos, entry.before.state, 18);
        }
        // Data is loaded only after every state is placed, since placing a state can replace the
        // block entity; each position then reports its change from the after state to the before
        // state.
        for (var entry : operation.entries) {
            var data = restores.get(entry.pos);
            var blockEntity = level.m_7702_(entry.pos);
            if (data != null && blockEntity != null) {
                blockEntity.m_142466_(data);
                blockEntity.m_6596_();
            }
            level.m_7260_(entry.pos, entry.after.state, entry.before.state, 3);
        }
        // Neighbour updates run last, once every position already holds its restored state and
        // data.
        for (var entry : operation.entries) {
            level.m_46672_(entry.pos, entry.before.state.m_60734_());
        }

        // The operation is removed before the paint is refunded.
        completeUndo(player, history);
        refund(player, operation);
        // Clears the brush's current selection after the world has been restored.
        RoadPainting.clearSelection(heldBrush.m_41784_());
        player.m_150109_().m_6596_();
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12392_,
                SoundSource.PLAYERS, 0.6f, 1.5f);
        message(player, "undo_done");
    }

    private static void refund(ServerPlayer player, Operation operation) {
        if (operation.brushId == null || operation.paintSpent == 0) return;
        // Only the first inventory brush with the same ID and the same colour is refilled, capped
        // at BrushItem.CAPACITY; a brush switched to another colour gets nothing back.
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            var stack = player.m_150109_().m_8020_(slot);
            var data = stack.m_41783_();
            if (stack.m_41720_() instanceof BrushItem && data != null && data.m_128403_(BRUSH_ID) &&
                    data.m_128342_(BRUSH_ID).equals(operation.brushId) &&
                    BrushItem.getColor(stack) == operation.color) {
                data.m_128405_("paint", Math.min(BrushItem.CAPACITY,
                        BrushItem.getPaint(stack) + operation.paintSpent));
                return;
            }
        }
    }

    private static void message(ServerPlayer player, String key) {
        // The key is appended to the brush's translation prefix, e.g. "undo_done" gives
        // "item.trafficengine.paint_brush.undo_done".
        player.m_5661_(
                Component.m_237115_("item.trafficengine.paint_brush." + key), true);
    }
}
