// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A 16x16 column of the world: block states, block entities and their tickers; ChunkSerializer saves and reads it. */
public class LevelChunk implements BlockGetter {
    private final Level level;
    private final int x, z;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, Level.Ticking> tickers = new HashMap<>();

    public LevelChunk(Level level, int x, int z) { this.level = level; this.x = x; this.z = z; }

    public int x() { return x; }
    public int z() { return z; }
    @Override public BlockState m_8055_(BlockPos pos) { BlockState s = states.get(pos); return s == null ? Blocks.f_50016_.m_49966_() : s; }
    @Override @Nullable public BlockEntity m_7702_(BlockPos pos) { return getBlockEntity(pos, false); }

    /** The block entity at pos; with create, one is made by the block when its state has one and none exists. */
    @Nullable public BlockEntity getBlockEntity(BlockPos pos, boolean create) {
        BlockEntity be = blockEntities.get(pos);
        if (be != null && be.m_58901_()) {
            blockEntities.remove(pos);
            be = null;
        }
        if (be == null && create) {
            BlockState state = m_8055_(pos);
            if (state.m_60734_() instanceof EntityBlock block && (be = block.m_142194_(pos.m_7949_(), state)) != null) addAndRegisterBlockEntity(be);
        }
        return be;
    }

    /** setBlockState: returns the old state, or null when nothing changed. */
    @Nullable public BlockState m_6978_(BlockPos pos, BlockState state, boolean moving) {
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old == state) return null;
        if (state.m_60795_()) states.remove(pos); else states.put(pos, state);
        Block block = state.m_60734_();
        boolean hadBlockEntity = old.m_155947_();
        if (!level.f_46443_) old.m_60753_(level, pos, state, moving);
        else if ((!old.m_60713_(block) || !state.m_155947_()) && hadBlockEntity) removeBlockEntity(pos);
        if (!m_8055_(pos).m_60713_(block)) return null;
        if (!level.f_46443_) state.m_60696_(level, pos, old, moving);
        if (state.m_155947_()) {
            BlockEntity be = getBlockEntity(pos, false);
            if (be == null) {
                be = ((EntityBlock) block).m_142194_(pos, state);
                if (be != null) addAndRegisterBlockEntity(be);
            } else {
                be.m_155250_(state);
                updateBlockEntityTicker(be);
            }
        }
        return old;
    }

    public void addAndRegisterBlockEntity(BlockEntity be) {
        BlockPos pos = be.m_58899_();
        if (!m_8055_(pos).m_155947_()) return;
        be.m_142339_(level);
        be.m_6339_();
        BlockEntity old = blockEntities.put(pos.m_7949_(), be);
        if (old != null && old != be) old.m_7651_();
        updateBlockEntityTicker(be);
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.m_7651_();
        Level.Ticking ticking = tickers.remove(pos);
        if (ticking != null) ticking.removed = true;
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void updateBlockEntityTicker(T be) {
        BlockPos pos = be.m_58899_();
        BlockEntityTicker<T> ticker = be.m_58900_().m_155944_(level, (BlockEntityType<T>) be.m_58903_());
        if (ticker == null) {
            Level.Ticking old = tickers.remove(pos);
            if (old != null) old.removed = true;
            return;
        }
        Runnable bound = () -> {
            if (be.m_58901_() || !be.m_58898_()) return;
            BlockState state = m_8055_(pos);
            if (be.m_58903_().m_155262_(state)) ticker.m_155252_(level, pos, state, be);
        };
        Level.Ticking ticking = tickers.get(pos);
        if (ticking != null) {
            ticking.ticker = bound;
        } else {
            ticking = new Level.Ticking(bound);
            tickers.put(pos, ticking);
            level.addTicker(ticking);
        }
    }

    /** Removes every block entity, as when the chunk leaves the level. */
    public void unload() { for (BlockPos pos : List.copyOf(blockEntities.keySet())) removeBlockEntity(pos); }

    /** The client's copy of a server chunk: the same states, block entities made by their blocks and loaded from their update tags. */
    public void copyFrom(LevelChunk server) {
        states.putAll(server.states);
        server.blockEntities.forEach((pos, serverBe) -> {
            BlockEntity be = getBlockEntity(pos, true);
            if (be != null && be.m_58903_() == serverBe.m_58903_()) be.handleUpdateTag(serverBe.m_5995_());
        });
    }

    /** Takes the contents of a chunk read from NBT: its states, then its block entities through BlockEntity.loadStatic, then its ticks. */
    public void load(ProtoChunk proto) {
        states.putAll(proto.states());
        for (CompoundTag tag : proto.blockEntities()) {
            BlockPos pos = new BlockPos(tag.m_128451_("x"), tag.m_128451_("y"), tag.m_128451_("z"));
            BlockState state = m_8055_(pos);
            BlockEntity be = state.m_155947_() ? BlockEntity.m_155241_(pos, state, tag) : null;
            if (be != null) addAndRegisterBlockEntity(be);
        }
        for (Level.ScheduledTick tick : proto.ticks()) level.m_186460_(tick.pos(), tick.block(), (int) tick.time());
    }

    /** The block states by position (air is absent), as the chunk serializer writes them. */
    public Map<BlockPos, BlockState> states() { return states; }
    public Map<BlockPos, BlockEntity> blockEntities() { return blockEntities; }
}
