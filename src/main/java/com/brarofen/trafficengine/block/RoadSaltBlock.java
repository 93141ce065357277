/*
 * Provides a one-sixteenth-high layer block that stores a quality and carries a placeholder block
 * entity, which exists only to hold a server-side ticker. On an acting tick, the ticker shuffles
 * the positions in a box around the salt and changes at most the first eligible one, then stops.
 * It either clears an f_50125_ or f_50126_ block or, when damage is enabled, alters a block
 * matching certain tags. Clearing may advance the quality through next(), and the salt removes
 * itself when the result has index 0. A higher quality index makes both acting and wearing rarer,
 * so FRESH acts and wears fastest.
 */
package com.brarofen.trafficengine.block;

import com.brarofen.trafficengine.block.entity.EmptyBlockEntity;
import com.brarofen.trafficengine.config.ModCommonConfig;
import com.brarofen.trafficengine.data.IterableEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class RoadSaltBlock extends BaseEntityBlock {

    /**
     * The property is written and read using the lowercase names from RoadSaltQuality, and it
     * defaults to FRESH.
     */
    public static final EnumProperty<RoadSaltQuality> QUALITY = EnumProperty.m_61587_("quality", RoadSaltQuality.class);

    public RoadSaltBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60966_()
                .m_60955_()
                .m_60910_().m_60966_()
                .m_278166_(PushReaction.DESTROY)
                .m_222994_()
                .m_60918_(SoundType.f_56739_)
        );
        m_49959_(this.f_49792_.m_61090_().m_61124_(QUALITY, RoadSaltQuality.FRESH));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The shape is a slab 1/16 high filling the block's footprint, the same for every quality.
        return Block.m_49796_(0, 0, 0, 16, 1, 16);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(QUALITY);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState,
                              LevelAccessor level, BlockPos currentPos, BlockPos facingPos) {
        // Only a change below is checked. If the salt can no longer survive, it becomes the
        // default state of Blocks.f_50016_.
        return facing == Direction.DOWN && !this.m_7898_(state, level, currentPos)
                ? Blocks.f_50016_.m_49966_()
                : state;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader levelReader, BlockPos blockPos) {
        BlockPos below = blockPos.m_7495_();
        // Survival depends only on the block directly below, tested on its UP face.
        return canSurviveOn(levelReader, below, levelReader.m_8055_(below));
    }

    private boolean canSurviveOn(BlockGetter reader, BlockPos pos, BlockState blockState) {
        return blockState.m_60783_(reader, pos, Direction.UP);
    }

    @Override
    public boolean m_5946_(BlockState state, Fluid fluid) {
        // Returns true for every state and fluid.
        return true;
    }

    @Override
    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        // Any placement context may replace the salt, whatever item is used.
        return true;
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        // The block entity holds no data. It exists so m_142354_ can attach the ticker.
        return new EmptyBlockEntity(pPos, pState);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState,
                                                                  BlockEntityType<T> pBlockEntityType) {
        // The lambda takes the quality for both chances from pState, the state that was passed
        // when the ticker was made.
        if (!pLevel.f_46443_)
            return (level, pos, state, blockEntity) -> {
                // A zero or negative randTicks disables the effect. Otherwise a tick acts with
                // chance 1 in bound, where bound = speed * 3 * (quality index + 1) / randTicks in
                // integer division, at least 1. With speed 100, MUDDY and randTicks 3, bound = 100 * 3 * 2 / 3
                // = 200. Lower quality acts more slowly.
                int randTicks = level.m_46469_().m_46170_(GameRules.f_46143_).m_46288_();
                if (randTicks <= 0 || level.m_213780_().m_188503_(Math.max(1, ModCommonConfig.ROAD_SALT_SPEED.get()
                        * 3 * (pState.m_61143_(QUALITY).getIndex() + 1) / randTicks)) != 0)
                    return;
                // The search box extends the range horizontally and downward but only one block
                // upward. With a range of 2 it spans 5 × 4 × 5 = 100 positions.
                List<BlockPos> blocks = new ArrayList<>();
                // Each cursor value is copied into its own BlockPos, so the list holds distinct
                // positions.
                BlockPos.m_121940_(
                        pos.m_7918_(
                                -ModCommonConfig.ROAD_SALT_RANGE.get(),
                                -ModCommonConfig.ROAD_SALT_RANGE.get(),
                                -ModCommonConfig.ROAD_SALT_RANGE.get()
                        ),
                        pos.m_7918_(
                                ModCommonConfig.ROAD_SALT_RANGE.get(),
                                1,
                                ModCommonConfig.ROAD_SALT_RANGE.get()
                        )
                ).iterator().forEachRemaining(cursor -> blocks.add(new BlockPos(cursor)));
                // Shuffling gives each candidate an equal chance to be the one changed, since
                // every change ends the tick with return.
                Collections.shuffle(blocks);
                for (BlockPos blockpos : blocks) {
                    // Skips box positions whose m_123333_ distance to pos exceeds the range.
                    if (blockpos.m_123333_(pos) <= ModCommonConfig.ROAD_SALT_RANGE.get()) {
                        if (level.m_8055_(blockpos).m_60713_(Blocks.f_50125_) || level.m_8055_(blockpos).m_60713_(Blocks.f_50126_)) {
                            // The old state's drops are produced through m_49950_ before the block
                            // is removed.
                            Block.m_49950_(level.m_8055_(blockpos), level, blockpos);
                            level.m_7471_(blockpos, false);
                            // A negative preservation setting disables wear. Otherwise each
                            // removal has a 1 in (preservation * (index + 1)), at least 1, chance to advance
                            // the quality. When next() yields index 0, the salt block itself is
                            // removed.
                            if (ModCommonConfig.ROAD_SALT_PRESERVATION.get() >= 0 && level.m_213780_().m_188503_(Math.max(1, ModCommonConfig.ROAD_SALT_PRESERVATION.get() * (pState.m_61143_(QUALITY).getIndex() + 1))) == 0) {
                                // The next quality comes from the state currently at pos, but the
                                // state written back is pState with that quality. Any result with
                                // index 1 or 2 is stored.
                                RoadSaltQuality quality = level.m_8055_(pos).m_61143_(QUALITY).next();
                                if (quality.getIndex() == 0)
                                    level.m_7471_(pos, false);
                                else level.m_46597_(pos, pState.m_61124_(QUALITY, quality));
                            }
                            return;
                        } else {
                            // Damage runs only when ROAD_SALT_DAMAGE is on and the position
                            // matched neither f_50125_ nor f_50126_. The three checks are tried in
                            // order, and only the first match changes a block.
                            if (ModCommonConfig.ROAD_SALT_DAMAGE.get()) {
                                // A block in tag f_144274_ becomes the default f_50546_. One that
                                // already is f_50546_ is passed over, so the loop moves on.
                                if (level.m_8055_(blockpos).m_204336_(BlockTags.f_144274_) && !level.m_8055_(blockpos).m_60713_(Blocks.f_50546_)) {
                                    level.m_46597_(blockpos, Blocks.f_50546_.m_49966_());
                                    return;
                                } else if (level.m_8055_(blockpos).m_204336_(BlockTags.f_13037_) || level.m_8055_(blockpos).m_204336_(BlockTags.f_13073_)) {
                                    level.m_7471_(blockpos, false);
                                    return;
                                } else if (!level.m_8055_(blockpos).m_60713_(Blocks.f_50036_) && level.m_8055_(blockpos).m_204336_(BlockTags.f_13104_)) {
                                    level.m_46597_(blockpos, Blocks.f_50036_.m_49966_());
                                    return;
                                }
                            }
                        }
                    }
                }
            };
        // The client side gets no ticker.
        return null;
    }

    /**
     * The index follows declaration order and scales both tick chances. The name is the string the
     * QUALITY property stores.
     */
    public enum RoadSaltQuality implements StringRepresentable, IterableEnum<RoadSaltQuality> {

        FRESH(0, "fresh"), MUDDY(1, "muddy"), DILUTED(2, "diluted");

        private final int index;
        private final String name;

        RoadSaltQuality(int index, String name) {
            this.index = index;
            this.name = name;
        }

        public int getIndex() {
            return this.index;
        }

        public String getName() {
            return this.name;
        }

        @Override
        public String m_7912_() {
            return this.name;
        }

        @Override
        public RoadSaltQuality[] getValues() {
            // Supplies the constant array to IterableEnum.
            return values();
        }
    }
}
