/*
 * Gates block-entity rendering: the final m_6922_ drops calls whose entity fails m_58898_ or whose
 * state reports m_60795_. It bundles the rest, with pose, buffers, light, overlay and partial
 * tick, into one RenderContext and hands that to the subclass's renderSafe.
 */
package com.brarofen.trafficengine.client.ber;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class BaseBlockEntityRenderer<T extends BlockEntity>
        implements BlockEntityRenderer<T> {

    /**
     * The context is accepted but not stored.
     */
    protected BaseBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public final void m_6922_(T blockEntity, float partialTick, PoseStack pose,
            MultiBufferSource buffers, int light, int overlay) {
        if (!blockEntity.m_58898_() || blockEntity.m_58900_().m_60795_()) {
            return;
        }

        renderSafe(new RenderContext<>(blockEntity, pose, buffers, light, overlay, partialTick), partialTick);
    }

    protected abstract void renderSafe(RenderContext<T> context, float partialTick);
}
