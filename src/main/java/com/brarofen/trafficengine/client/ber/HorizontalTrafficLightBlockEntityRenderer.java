/*
 * Draws the lamps of a horizontal traffic light block entity in one row. It draws no more lamps
 * than both the entity's colour slots and the block model's MODEL light count allow, centres the
 * row on the block, and draws each slot with its own colour when lit or as NONE when dark, moving
 * 5 px to the right after each lamp.
 */
package com.brarofen.trafficengine.client.ber;

import com.brarofen.trafficengine.block.TrafficLightBlock;
import com.brarofen.trafficengine.block.data.TrafficLightColor;
import com.brarofen.trafficengine.block.entity.TrafficLightBlockEntity;
import com.brarofen.trafficengine.client.TrafficLightTextureManager;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

/** Lamps of a horizontal traffic light, left to right in slot order, 5 px apart at y 6..10. */
public class HorizontalTrafficLightBlockEntityRenderer extends RotatableBlockEntityRenderer<TrafficLightBlockEntity> {

    public HorizontalTrafficLightBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void renderBlock(RenderContext<TrafficLightBlockEntity> context, float partialTick) {
        TrafficLightBlockEntity be = context.blockEntity();
        // A model with fewer lights than the entity has slots draws only the model's lights. With
        // 4 slots and a 3-light model, count is 3.
        int count = Math.min(be.getColorSlotCount(), be.m_58900_().m_61143_(TrafficLightBlock.MODEL).getLightsCount());
        context.poseStack().m_85836_();
        // Centres a row 5 * count - 1 wide on x = 8. For count 3, the row starts at 8 - 14 / 2 = 1
        // and ends at 15.
        context.poseStack().m_252880_(8.0F - (5 * count - 1) / 2.0F, 10.0F, 13.0F);
        for (int i = 0; i < count; i++) {
            TrafficLightColor color = be.getColorOfSlot(i);
            // A slot with no colour, a disabled colour, or a schedule in its blink-off phase falls
            // back to the NONE texture, so the lamp still shows but dark.
            boolean lit = color != null && be.isColorEnabled(color, true) && !be.isScheduleBlinkOff();
            TrafficLightTextureManager.render(context, be, be.getIcon(), lit ? color : TrafficLightColor.NONE, context.packedLight());
            context.poseStack().m_252880_(5.0F, 0, 0);
        }
        context.poseStack().m_85849_();
    }
}
