// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

/** Flat lighting only: each face takes the light of the cell it faces, the unculled quads that of the block. */
public class ModelBlockRenderer {
    private static final Direction[] SIDES = {Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST, null};
    private final BlockColors f_110995_;

    public ModelBlockRenderer(BlockColors colors) { f_110995_ = colors; }

    public void m_111047_(BlockAndTintGetter level, BakedModel model, BlockState state, BlockPos pos, PoseStack pose,
            VertexConsumer consumer, boolean checkSides, RandomSource random, long seed, int overlay, ModelData data,
            @Nullable RenderType renderType) {
        for (Direction side : SIDES) {
            // The seed argument goes unused, so random is never reseeded before each side as
            // Minecraft does.
            List<BakedQuad> quads = model.getQuads(state, side, random, data, renderType);
            BlockPos at = side == null ? pos : pos.m_121945_(side);
            // Culls only against a solid-rendering neighbour; Minecraft's Block.shouldRenderFace
            // also checks skipRendering and occlusion shapes.
            if (quads.isEmpty() || side != null && checkSides && level.m_8055_(at).m_60804_(level, at)) continue;
            int light = LevelRenderer.m_109541_(level, at);
            for (BakedQuad quad : quads)
                m_111023_(level, state, pos, consumer, pose.m_85850_(), quad, 1, 1, 1, 1, light, light, light, light, overlay);
        }
    }

    private void m_111023_(BlockAndTintGetter level, BlockState state, BlockPos pos, VertexConsumer consumer,
            PoseStack.Pose pose, BakedQuad quad, float b0, float b1, float b2, float b3, int l0, int l1, int l2, int l3,
            int overlay) {
        float r = 1, g = 1, b = 1;
        if (quad.m_111304_()) {
            int color = f_110995_.m_92577_(state, level, pos, quad.m_111305_());
            r = (color >> 16 & 255) / 255F;
            g = (color >> 8 & 255) / 255F;
            b = (color & 255) / 255F;
        }
        consumer.m_85995_(pose, quad, new float[] {b0, b1, b2, b3}, r, g, b, new int[] {l0, l1, l2, l3}, overlay, true);
    }

    public void m_111067_(PoseStack.Pose pose, VertexConsumer consumer, @Nullable BlockState state, BakedModel model,
            float r, float g, float b, int light, int overlay) {
        RandomSource random = RandomSource.m_216335_(42L);
        for (Direction side : SIDES) {
            for (BakedQuad quad : model.getQuads(state, side, random, ModelData.EMPTY, null)) {
                float red = quad.m_111304_() ? Math.max(0, Math.min(1, r)) : 1;
                float green = quad.m_111304_() ? Math.max(0, Math.min(1, g)) : 1;
                float blue = quad.m_111304_() ? Math.max(0, Math.min(1, b)) : 1;
                consumer.m_85987_(pose, quad, red, green, blue, light, overlay);
            }
        }
    }
}
