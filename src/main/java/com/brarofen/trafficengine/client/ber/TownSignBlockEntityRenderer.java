/*
 * Draws the text of a town sign, choosing which side or sides to draw from the block state's
 * VARIANT property.
 */
package com.brarofen.trafficengine.client.ber;

import com.brarofen.trafficengine.block.TownSignBlock;
import com.brarofen.trafficengine.block.entity.TownSignBlockEntity;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class TownSignBlockEntityRenderer extends WritableSignBlockEntityRenderer<TownSignBlockEntity> {
    public TownSignBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void renderSafe(RenderContext<TownSignBlockEntity> context, float partialTick) {
        // FRONT and BACK each draw their own render config with the matching text getter, passed
        // as a method reference. BOTH draws the front first, then the back.
        switch(context.blockEntity().m_58900_().m_61143_(TownSignBlock.VARIANT)) {
            case FRONT -> renderInternal(context.blockEntity().getRenderConfig(), context.blockEntity()::getText, partialTick, context, false);
            case BACK -> renderInternal(context.blockEntity().getBackRenderConfig(), context.blockEntity()::getBackText, partialTick, context, false);
            case BOTH -> {
                renderInternal(context.blockEntity().getRenderConfig(), context.blockEntity()::getText, partialTick, context, false);
                renderInternal(context.blockEntity().getBackRenderConfig(), context.blockEntity()::getBackText, partialTick, context, false);
            }
        }
    }
}
