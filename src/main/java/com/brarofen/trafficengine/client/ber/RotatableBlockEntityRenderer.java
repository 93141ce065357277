/*
 * Sets up a block-relative pose and hands drawing to renderBlock, whose coordinates are sixteenths
 * of a block with y growing downward from the block's top. The facing property sets the yaw about
 * the block center. renderSafe is final, so every subclass gets this transform, and the push/pop
 * pair keeps it off the caller's stack.
 */
package com.brarofen.trafficengine.client.ber;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public abstract class RotatableBlockEntityRenderer<T extends BlockEntity> extends BaseBlockEntityRenderer<T> {
    protected final Font font;

    protected RotatableBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
        this.font = context.m_173586_();
    }

    @Override
    protected final void renderSafe(RenderContext<T> context, float partialTick) {
        PoseStack stack = context.poseStack();
        Direction direction = context.blockEntity().m_58900_().m_61143_(BlockStateProperties.f_61374_);

        stack.m_85836_();
        stack.m_85837_(0.5D, 0.0D, 0.5D);
        // Only EAST and WEST take the angle from direction.m_122424_(); every other value uses the
        // direction's own m_122435_().
        float yaw = direction == Direction.EAST || direction == Direction.WEST ? direction.m_122424_().m_122435_()
                : direction.m_122435_();
        stack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        // Moves back from the center and up one block, so after the scale the origin sits at the
        // block's top corner.
        stack.m_85837_(-0.5D, 1.0D, -0.5D);
        // 1/16 block per unit with y negated: a sign 144 units tall reaches 9 blocks down from the
        // top.
        stack.m_85841_(0.0625F, -0.0625F, 0.0625F);
        renderBlock(context, partialTick);
        stack.m_85849_();
    }

    protected abstract void renderBlock(RenderContext<T> context, float partialTick);
}
