// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.SupportType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected final boolean f_60443_;

    public BlockBehaviour(Properties properties) { this.properties = properties; this.f_60443_ = properties.hasCollision; }

    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) { return state; }
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.m_83144_(); }
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return f_60443_ ? state.m_60808_(level, pos) : Shapes.m_83040_(); }
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) { return state.m_60808_(level, pos); }
    public VoxelShape m_7947_(BlockState state, BlockGetter level, BlockPos pos) { return m_5939_(state, level, pos, CollisionContext.m_82749_()); }
    public boolean m_7923_(BlockState state) { return false; }
    public FluidState m_5888_(BlockState state) { return Fluids.f_76191_.m_76145_(); }
    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }
    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }
    public void m_6256_(BlockState state, Level level, BlockPos pos, Player player) {}
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean moving) {}
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {}
    /** Drops the block entity when another block, or a state without one, takes the place. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        if (state.m_155947_() && (!state.m_60713_(newState.m_60734_()) || !newState.m_155947_())) level.m_46747_(pos);
    }
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        // Water pathing here needs exactly the still water fluid, whereas the game tests the water
        // fluid tag, which also matches flowing water.
        return type == PathComputationType.WATER ? level.m_6425_(pos).m_76152_() == Fluids.f_76193_ : !isFull(state.m_60812_(level, pos));
    }
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }
    public boolean m_5946_(BlockState state, Fluid fluid) { return state.m_247087_() || !f_60443_; }
    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        return state.m_247087_() && (context.m_43722_().m_41619_() || !context.m_43722_().m_150930_(((Block) this).m_5456_()));
    }
    public boolean m_7278_(BlockState state) { return false; }
    public int m_6782_(BlockState state, Level level, BlockPos pos) { return 0; }
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    /** The stand-in's loot tables: a block drops its own item (or that of the block it drops like), unless it has none. */
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // The loot builder is ignored, so the tool, enchantments and block state never change the
        // drop as a game loot table can.
        BlockBehaviour source = properties.dropsLike != null ? properties.dropsLike : this;
        ItemStack drop = new ItemStack(((Block) source).m_5456_());
        return source.properties.noLootTable || drop.m_41619_() ? List.of() : List.of(drop);
    }

    static boolean isFull(VoxelShape shape) {
        // Full only when one box alone spans the unit cube, within a small tolerance; the game
        // compares the whole shape with a full block, so boxes that fill it only together count
        // there but not here.
        return shape.m_83299_().stream().anyMatch(b -> Math.max(b.f_82288_, Math.max(b.f_82289_, b.f_82290_)) <= 1.0E-7 && Math.min(b.f_82291_, Math.min(b.f_82292_, b.f_82293_)) >= 1 - 1.0E-7);
    }

    /** Whether one box of the shape reaches the face and spans [lo, hi] on both other axes (lo/hi per axis: a, b). */
    static boolean covers(VoxelShape shape, Direction face, double aLo, double aHi, double bLo, double bHi) {
        int axis = face.m_122434_().ordinal();
        boolean positive = face.m_122429_() + face.m_122430_() + face.m_122431_() > 0;
        for (AABB box : shape.m_83299_()) {
            double[] lo = {box.f_82288_, box.f_82289_, box.f_82290_}, hi = {box.f_82291_, box.f_82292_, box.f_82293_};
            // Each box is judged alone here; the game tests the joined face shape, so boxes that
            // cover the area only together give support there but not here.
            if (positive ? hi[axis] < 1 - 1.0E-7 : lo[axis] > 1.0E-7) continue;
            int a = axis == 0 ? 1 : 0, b = axis == 2 ? 1 : 2;
            if (lo[a] <= aLo + 1.0E-7 && hi[a] >= aHi - 1.0E-7 && lo[b] <= bLo + 1.0E-7 && hi[b] >= bHi - 1.0E-7) return true;
        }
        return false;
    }

    /** Of the block properties, the stand-in keeps those it acts on: collision, occlusion, air, replaceable, light, loot. */
    public static class Properties {
        boolean hasCollision = true, canOcclude = true, noLootTable, isAir, replaceable;
        ToIntFunction<BlockState> lightEmission = state -> 0;
        @Nullable Block dropsLike;

        private Properties() {}

        public static Properties m_284310_() { return new Properties(); }
        /**
         * The setters that only return this ignore their settings here, such as map colour,
         * strength, sound and push reaction, which the game keeps and uses.
         */
        public Properties m_284180_(MapColor color) { return this; }
        public Properties m_60978_(float strength) { return this; }
        public Properties m_60966_() { return this; }
        public Properties m_60999_() { return this; }
        public Properties m_60918_(SoundType sound) { return this; }
        public Properties m_60988_() { return this; }
        public Properties m_278166_(PushReaction reaction) { return this; }
        public Properties m_60955_() { canOcclude = false; return this; }
        public Properties m_60910_() { hasCollision = false; canOcclude = false; return this; }
        public Properties m_222994_() { noLootTable = true; return this; }
        public Properties m_60916_(Block block) { dropsLike = block; return this; }
        public Properties m_60953_(ToIntFunction<BlockState> light) { lightEmission = light; return this; }
        public Properties m_280170_() { replaceable = true; return this; }
        public Properties air() { isAir = true; return this; }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

        private BlockState self() { return (BlockState) this; }
        public Block m_60734_() { return f_61112_; }
        public boolean m_60713_(Block block) { return f_61112_ == block; }
        public boolean m_204336_(TagKey<Block> tag) { return tag.contains(f_61112_); }
        public boolean m_60795_() { return f_61112_.properties.isAir; }
        public boolean m_247087_() { return f_61112_.properties.replaceable; }
        public boolean m_60629_(BlockPlaceContext context) { return f_61112_.m_6864_(self(), context); }
        public int m_60791_() { return f_61112_.properties.lightEmission.applyAsInt(self()); }
        public boolean m_60815_() { return f_61112_.properties.canOcclude; }
        public BlockState m_60717_(Rotation rotation) { return f_61112_.m_6843_(self(), rotation); }
        public FluidState m_60819_() { return f_61112_.m_5888_(self()); }
        public boolean m_155947_() { return f_61112_ instanceof EntityBlock; }
        public VoxelShape m_60808_(BlockGetter level, BlockPos pos) { return f_61112_.m_5940_(self(), level, pos, CollisionContext.m_82749_()); }
        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return f_61112_.m_5939_(self(), level, pos, CollisionContext.m_82749_()); }
        public VoxelShape m_60768_(BlockGetter level, BlockPos pos) { return f_61112_.m_7952_(self(), level, pos); }
        public boolean m_60804_(BlockGetter level, BlockPos pos) { return m_60815_() && isFull(m_60768_(level, pos)); }
        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return m_60659_(level, pos, face, SupportType.FULL); }
        public boolean m_60659_(BlockGetter level, BlockPos pos, Direction face, SupportType type) {
            VoxelShape shape = f_61112_.m_7947_(self(), level, pos);
            if (type == SupportType.FULL) return covers(shape, face, 0, 1, 0, 1);
            // The centre support box is 7..9 wide and 0..10 high; its projection onto the face is what must be covered.
            double c0 = 7 / 16.0, c1 = 9 / 16.0;
            return switch (face.m_122434_()) {
                case Y -> covers(shape, face, c0, c1, c0, c1);
                case X -> covers(shape, face, 0, 10 / 16.0, c0, c1);
                case Z -> covers(shape, face, c0, c1, 0, 10 / 16.0);
            };
        }
        public boolean m_60710_(LevelReader level, BlockPos pos) { return f_61112_.m_7898_(self(), level, pos); }
        public BlockState m_60728_(Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
            return f_61112_.m_7417_(self(), direction, neighbor, level, pos, neighborPos);
        }
        public void m_60690_(Level level, BlockPos pos, Block block, BlockPos fromPos, boolean moving) { f_61112_.m_6861_(self(), level, pos, block, fromPos, moving); }
        public void m_60696_(Level level, BlockPos pos, BlockState oldState, boolean moving) { f_61112_.m_6807_(self(), level, pos, oldState, moving); }
        public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean moving) { f_61112_.m_6810_(self(), level, pos, newState, moving); }
        public void m_222963_(ServerLevel level, BlockPos pos, RandomSource random) { f_61112_.m_213897_(self(), level, pos, random); }
        public List<ItemStack> m_287290_(LootParams.Builder builder) { return f_61112_.m_49635_(self(), builder); }
        @Nullable public <T extends BlockEntity> BlockEntityTicker<T> m_155944_(Level level, BlockEntityType<T> type) {
            return f_61112_ instanceof EntityBlock entityBlock ? entityBlock.m_142354_(level, self(), type) : null;
        }
    }
}
