// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** The vanilla blocks the mod, its tags and the stand-in world use, registered under their vanilla ids. */
public class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().air().m_280170_().m_60910_().m_222994_()) {
        @Override public VoxelShape m_5940_(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) { return Shapes.m_83040_(); }
        @Override public RenderShape m_7514_(BlockState s) { return RenderShape.INVISIBLE; }
    });
    public static final Block f_49990_ = register("water", new Block(Properties.m_284310_().m_280170_().m_60910_().m_222994_()) {
        // Water is a plain block here, always holding a still source that never flows, unlike the
        // game's liquid block.
        @Override public FluidState m_5888_(BlockState s) { return Fluids.f_76193_.m_76068_(false); }
        @Override public RenderShape m_7514_(BlockState s) { return RenderShape.INVISIBLE; }
    });
    public static final Block f_50069_ = plain("stone"), f_50493_ = plain("dirt"), f_50546_ = plain("coarse_dirt"), f_50126_ = plain("ice");
    public static final Block f_50125_ = register("snow", new Block(Properties.m_284310_().m_280170_()));
    public static final Block f_50036_ = register("dead_bush", new Block(Properties.m_284310_().m_280170_().m_60910_()));
    /**
     * Full outline shape and no survival check here, unlike the game's plants.
     */
    public static final Block f_50111_ = plant("dandelion"), f_50746_ = plant("oak_sapling"), f_50092_ = plant("wheat");

    private static Block plain(String id) { return register(id, new Block(Properties.m_284310_())); }
    private static Block plant(String id) { return register(id, new Block(Properties.m_284310_().m_60910_())); }
    private static Block register(String id, Block block) { return Registry.m_122961_(BuiltInRegistries.f_256975_, id, block); }
}
