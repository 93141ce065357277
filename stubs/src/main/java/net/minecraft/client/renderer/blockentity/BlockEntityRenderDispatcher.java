// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Map;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** Runs the renderer registered for a block entity's type; renderers are made from the providers on first use. */
public class BlockEntityRenderDispatcher {
    private Map<BlockEntityType<?>, BlockEntityRenderer<?>> f_112250_ = Map.of();
    private final Font f_112253_;
    private final Supplier<BlockRenderDispatcher> f_234430_;

    public BlockEntityRenderDispatcher(Font font, Supplier<BlockRenderDispatcher> blocks) {
        f_112253_ = font;
        f_234430_ = blocks;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <E extends BlockEntity> BlockEntityRenderer<E> m_112265_(E blockEntity) {
        // Built lazily here, and built again on each lookup while none are registered; the game
        // builds them on resource reload.
        if (f_112250_.isEmpty())
            f_112250_ = BlockEntityRenderers.m_173598_(new BlockEntityRendererProvider.Context(f_234430_.get(), f_112253_));
        return (BlockEntityRenderer<E>) f_112250_.get(blockEntity.m_58903_());
    }

    public <E extends BlockEntity> void m_112267_(E blockEntity, float partialTick, PoseStack pose, MultiBufferSource buffers) {
        BlockEntityRenderer<E> renderer = m_112265_(blockEntity);
        // The game also skips block entities beyond the renderer's view distance and types that
        // reject the block state.
        if (renderer == null || !blockEntity.m_58898_()) return;
        renderer.m_6922_(blockEntity, partialTick, pose, buffers,
                LevelRenderer.m_109541_(blockEntity.m_58904_(), blockEntity.m_58899_()), OverlayTexture.f_118083_);
    }
}
