// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import javax.annotation.Nullable;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public class BlockRenderDispatcher {
    private final BlockModelShaper f_110900_;
    private final ModelBlockRenderer f_110901_;

    public BlockRenderDispatcher(BlockModelShaper shaper, BlockColors colors) {
        f_110900_ = shaper;
        f_110901_ = new ModelBlockRenderer(colors);
    }

    public BakedModel m_110910_(BlockState state) { return f_110900_.m_110893_(state); }
    public ModelBlockRenderer m_110937_() { return f_110901_; }

    public void m_234355_(BlockState state, BlockPos pos, BlockAndTintGetter level, PoseStack pose, VertexConsumer consumer,
            boolean checkSides, RandomSource random, ModelData data, @Nullable RenderType renderType) {
        // The seed is fixed at 42 here; Minecraft passes state.getSeed(pos), which varies with the
        // position.
        f_110901_.m_111047_(level, m_110910_(state), state, pos, pose, consumer, checkSides, random, 42L,
                OverlayTexture.f_118083_, data, renderType);
    }
}
