// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;

/**
 * A plain world of lazily made chunks. Redstone comes from stand-in power sources set per position;
 * sounds and particles are recorded in order, and added entities (dropped items) kept, for the game to print.
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = key("overworld"), f_46429_ = key("the_nether");
    private static final Direction[] UPDATE_ORDER = {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH};
    private static final Direction[] SHAPE_ORDER = {Direction.WEST, Direction.EAST, Direction.NORTH, Direction.SOUTH, Direction.DOWN, Direction.UP};

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final GameRules gameRules = new GameRules();
    private final RandomSource random = RandomSource.m_216327_();
    private final DamageSources damageSources = new DamageSources();
    private final Map<Long, LevelChunk> chunks = new LinkedHashMap<>();
    private final List<Ticking> blockEntityTickers = new ArrayList<>();
    private final List<ScheduledTick> ticks = new ArrayList<>();
    private final Set<BlockPos> power = new HashSet<>();
    private long tickCount, gameTime, dayTime;
    public final List<Record> recorded = new ArrayList<>();
    public final List<Entity> entities = new ArrayList<>();

    public record Sound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public record Particle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
    public record ScheduledTick(BlockPos pos, Block block, long time, long order) {}

    /** A block entity's ticker; rebound when its state changes, dropped once removed. */
    public static final class Ticking {
        public Runnable ticker;
        public boolean removed;
        public Ticking(Runnable ticker) { this.ticker = ticker; }
    }

    protected Level(boolean clientSide, ResourceKey<Level> dimension, DimensionType dimensionType) {
        this.f_46443_ = clientSide;
        this.dimension = dimension;
        this.dimensionType = dimensionType;
    }

    private static ResourceKey<Level> key(String id) { return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(id)); }
    private static long chunkKey(int x, int z) { return x & 0xFFFFFFFFL | (z & 0xFFFFFFFFL) << 32; }

    public boolean m_5776_() { return f_46443_; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public DimensionType m_6042_() { return dimensionType; }
    public GameRules m_46469_() { return gameRules; }
    @Override public RandomSource m_213780_() { return random; }
    public DamageSources m_269111_() { return damageSources; }
    public boolean m_7966_(Player player, BlockPos pos) { return true; }
    public boolean m_7967_(Entity entity) { return entities.add(entity); }

    // Time
    public long m_46467_() { return gameTime; }
    public long m_46468_() { return dayTime; }
    public void setGameTime(long time) { gameTime = time; }
    public void setDayTime(long time) { dayTime = time; }
    /** Sky darkness 0..11 from the time of day, with clear weather, as the game computes it. */
    public int m_7445_() {
        // The dimension's fixed time is not used, so nether darkness follows dayTime here; the
        // game holds it fixed.
        double dayFraction = dayTime / 24000.0D - 0.25D;
        dayFraction -= Math.floor(dayFraction);
        double timeOfDay = (dayFraction * 2.0D + (0.5D - Math.cos(dayFraction * Math.PI) / 2.0D)) / 3.0D;
        double brightness = 0.5D + 2.0D * Math.max(-0.25D, Math.min(0.25D, Math.cos(timeOfDay * Math.PI * 2.0D)));
        return (int) ((1.0D - brightness) * 11.0D);
    }

    // Chunks and bounds: every chunk inside the build height counts as loaded; it is made on first write.
    public boolean m_151570_(BlockPos pos) { return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_(); }
    public boolean m_46739_(BlockPos pos) {
        // Uses abs, so an x or z of exactly -30000000 is out here; the game counts it in.
        return !m_151570_(pos) && Math.abs(pos.m_123341_()) < 30000000 && Math.abs(pos.m_123343_()) < 30000000;
    }
    public boolean m_46749_(BlockPos pos) { return !m_151570_(pos); }
    @Override public boolean m_46805_(BlockPos pos) { return m_46749_(pos); }
    public LevelChunk m_46745_(BlockPos pos) {
        int x = pos.m_123341_() >> 4, z = pos.m_123343_() >> 4;
        return chunks.computeIfAbsent(chunkKey(x, z), k -> new LevelChunk(this, x, z));
    }
    public Collection<LevelChunk> chunks() { return List.copyOf(chunks.values()); }

    @Override public BlockState m_8055_(BlockPos pos) {
        LevelChunk chunk = m_151570_(pos) ? null : chunks.get(chunkKey(pos.m_123341_() >> 4, pos.m_123343_() >> 4));
        // Out of build height the game returns void_air; this stub returns plain air.
        return chunk == null ? Blocks.f_50016_.m_49966_() : chunk.m_8055_(pos);
    }
    @Override @Nullable public BlockEntity m_7702_(BlockPos pos) {
        LevelChunk chunk = m_151570_(pos) ? null : chunks.get(chunkKey(pos.m_123341_() >> 4, pos.m_123343_() >> 4));
        return chunk == null ? null : chunk.getBlockEntity(pos, true);
    }
    public void m_46747_(BlockPos pos) { if (!m_151570_(pos)) m_46745_(pos).removeBlockEntity(pos); }
    public void addTicker(Ticking ticking) { blockEntityTickers.add(ticking); }

    // Writes
    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }
    @Override public boolean m_6933_(BlockPos pos, BlockState state, int flags, int recursionLeft) { return setBlockHere(pos, state, flags, recursionLeft); }

    /** A block state that came from the server: applied as Level.setBlock, past any override (ClientLevel's included). */
    public void setServerVerifiedBlockState(BlockPos pos, BlockState state, int flags) { setBlockHere(pos, state, flags, 512); }

    private boolean setBlockHere(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (m_151570_(pos)) return false;
        BlockState old = m_46745_(pos).m_6978_(pos, state, (flags & 64) != 0);
        if (old == null) return false;
        // The game also rechecks lighting when the state changes; this stub has no light update.
        if (m_8055_(pos) == state) {
            if ((flags & 2) != 0 && (!f_46443_ || (flags & 4) == 0)) m_7260_(pos, old, state, flags);
            // The game also updates comparators here for states with an analog output; this stub
            // does not.
            if ((flags & 1) != 0) m_46672_(pos, old.m_60734_());
            // The game also runs the old and new states' indirect shape updates, which redstone
            // wire uses; this stub does not.
            if ((flags & 16) == 0 && recursionLeft > 0) {
                int shapeFlags = flags & -34;
                for (Direction direction : SHAPE_ORDER) {
                    BlockPos neighbor = pos.m_121945_(direction);
                    BlockState current = m_8055_(neighbor);
                    Block.m_49908_(current, current.m_60728_(direction.m_122424_(), state, this, neighbor, pos), this, neighbor, shapeFlags, recursionLeft - 1);
                }
            }
        }
        return true;
    }

    @Override public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, m_6425_(pos).m_76188_(), 3 | (moving ? 64 : 0)); }
    @Override public boolean m_7740_(BlockPos pos, boolean drop, @Nullable Entity entity, int recursionLeft) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        // The game also plays the break effect for non-fire blocks and emits a block_destroy game
        // event; this stub does neither.
        if (drop) Block.m_49881_(state, this, pos, state.m_155947_() ? m_7702_(pos) : null, entity, ItemStack.f_41583_);
        return m_6933_(pos, m_6425_(pos).m_76188_(), 3, recursionLeft);
    }

    /** Tells the clients' copies about a change; client levels redraw. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    /**
     * Neighbours react at once, depth first; the game queues these in a collecting updater with a
     * chain limit.
     */
    public void m_46672_(BlockPos pos, Block block) { for (Direction d : UPDATE_ORDER) m_46586_(pos.m_121945_(d), block, pos); }
    public void m_46586_(BlockPos pos, Block block, BlockPos fromPos) { m_8055_(pos).m_60690_(this, pos, block, fromPos, false); }

    // Redstone: a stand-in power source powers the block at its position and the six around it.
    public boolean m_276867_(BlockPos pos) {
        // In the game only the six neighbours' redstone signals count, and they come from placed
        // components; here only setPower positions give power.
        if (power.contains(pos)) return true;
        for (Direction d : Direction.values()) if (power.contains(pos.m_121945_(d))) return true;
        return false;
    }
    public void setPower(BlockPos pos, boolean on) {
        if (!(on ? power.add(pos.m_7949_()) : power.remove(pos))) return;
        BlockState state = m_8055_(pos);
        m_46586_(pos, state.m_60734_(), pos);
        m_46672_(pos, state.m_60734_());
    }

    // Scheduled ticks: one pending tick per position and block; client levels keep none.
    @Override public void m_186460_(BlockPos pos, Block block, int delay) {
        if (f_46443_ || ticks.stream().anyMatch(t -> t.pos().equals(pos) && t.block() == block)) return;
        ticks.add(new ScheduledTick(pos.m_7949_(), block, gameTime + delay, tickCount++));
    }
    /** Fluids do not flow in the stand-in, so fluid ticks have nothing to run. */
    @Override public void m_186469_(BlockPos pos, Fluid fluid, int delay) {}
    public List<ScheduledTick> scheduledTicks() { return ticks; }

    /** One game tick: time, due block ticks (server), then every block-entity ticker. */
    public void tick() {
        gameTime++;
        // Always advances here; in the game the doDaylightCycle rule can stop day time.
        dayTime++;
        if (this instanceof ServerLevel server) {
            List<ScheduledTick> due = ticks.stream().filter(t -> t.time() <= gameTime)
                .sorted(Comparator.comparingLong(ScheduledTick::time).thenComparingLong(ScheduledTick::order)).toList();
            ticks.removeAll(due);
            for (ScheduledTick t : due) {
                BlockState state = m_8055_(t.pos());
                if (state.m_60713_(t.block())) state.m_222963_(server, t.pos(), random);
            }
        }
        blockEntityTickers.removeIf(t -> t.removed);
        for (Ticking t : List.copyOf(blockEntityTickers)) if (!t.removed) t.ticker.run();
    }

    /** Puts a fresh, empty chunk in place of the one at x, z (its block entities and pending ticks go). */
    public LevelChunk replaceChunk(int x, int z) {
        ticks.removeIf(t -> t.pos().m_123341_() >> 4 == x && t.pos().m_123343_() >> 4 == z);
        LevelChunk old = chunks.remove(chunkKey(x, z));
        if (old != null) old.unload();
        LevelChunk chunk = new LevelChunk(this, x, z);
        chunks.put(chunkKey(x, z), chunk);
        return chunk;
    }

    // Recorded effects
    @Override public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        recorded.add(new Sound(player, pos, sound, source, volume, pitch));
    }
    @Override public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        recorded.add(new Particle(particle, x, y, z, dx, dy, dz));
    }
    /** Game events: nothing in the stand-in listens for them. */
    @Override public void m_142346_(@Nullable Entity entity, GameEvent event, BlockPos pos) {}
}
