/*
 * Renders the text lines of a writable traffic sign from its SignTextConfig. It uses the block
 * entity's text unless a subclass passes other text. For each side (one, or two when bothSides is
 * set) it places the block centre, turns by the block state's rotation, moves to the text plane
 * and scales to the config's units per block. It then fits each non-empty line into its width and
 * height limits, aligns it, and draws it with the config's colour.
 */
package com.brarofen.trafficengine.client.ber;

import com.brarofen.trafficengine.block.entity.WritableTrafficSignBlockEntity;
import com.brarofen.trafficengine.data.SignTextConfig;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.function.IntFunction;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

/** Draws a writable sign's lines as its render config lays them out. */
public class WritableSignBlockEntityRenderer<T extends WritableTrafficSignBlockEntity> extends BaseBlockEntityRenderer<T> {
    protected final Font font;

    public WritableSignBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
        this.font = context.m_173586_();
    }

    @Override
    protected void renderSafe(RenderContext<T> context, float partialTick) {
        renderInternal(context.blockEntity().getRenderConfig(), context.blockEntity()::getText, partialTick, context, false);
    }

    /** Each line is fitted to its width and height limits; fullBright ignores the block light. */
    protected void renderInternal(SignTextConfig.WritableSignConfig config, IntFunction<String> text, float partialTick,
                                  RenderContext<T> context, boolean fullBright) {
        PoseStack pose = context.poseStack();
        // With fullBright the text uses the LightTexture constant in place of the block's packed
        // light. Otherwise it takes the light at the block.
        int light = fullBright ? LightTexture.f_173040_ : context.packedLight();
        float units = config.unitsPerBlock();
        // Runs once, or twice when bothSides is set; the second pass is the same layout turned 180
        // degrees.
        for (int side = 0; side < (config.bothSides() ? 2 : 1); side++) {
            pose.m_85836_();
            pose.m_85837_(0.5, 0.5 + config.y(), 0.5);
            pose.m_252781_(Axis.f_252436_.m_252977_(config.rotation().apply(context.blockEntity().m_58900_()) - config.yawOffset()));
            // The offset comes before the side's turn, so both faces cover one span.
            pose.m_85837_(config.x(), 0, config.z());
            pose.m_252781_(Axis.f_252436_.m_252977_(side * 180F));
            // The depth is applied after the side's turn, so on the back side it moves the text
            // out toward that side's own face.
            pose.m_85837_(0, 0, config.depth());
            // One unit becomes 1 / unitsPerBlock of a block, and the negative y flips the vertical
            // axis for the font's coordinates.
            pose.m_85841_(1F / units, -1F / units, 1F / units);
            for (int i = 0; i < config.lines().length; i++) {
                SignTextConfig.ConfiguredLineData line = config.lines()[i];
                String value = text.apply(i);
                // An empty or null line is skipped, but i still advances, so each remaining line
                // keeps its configured position.
                if (value == null || value.isEmpty()) continue;
                int width = font.m_92895_(value);
                float sx = line.size() * line.scale().f_82470_, sy = line.size() * line.scale().f_82471_;
                // The fit factor is never above 1, so text only shrinks. Suppose maxWidth is 1,
                // units 16, a 40 px string, sx 0.5, maxLineHeight 8, font height 9 and sy 0.5.
                // Then fit = min(1, 16 / 20, 8 / 4.5) = 0.8. Math.max(1F, ...) keeps a zero-width
                // string from dividing by 0.
                float fit = Math.min(1F, Math.min(line.maxWidth() * units / Math.max(1F, width * sx), config.maxLineHeight() / (font.f_92710_ * sy)));
                // After fitting, each axis is capped separately by maxScale, so a tight cap on one
                // axis can change the text's proportions.
                sx = Math.min(sx * fit, line.maxScale().f_82470_);
                sy = Math.min(sy * fit, line.maxScale().f_82471_);
                // Alignment 1 starts the text at line.x and 2 ends it there. Any other value
                // centres it. A centred 40 px line at sx 0.4 is 16 units wide, so it starts 8
                // units left of line.x * units.
                float ax = line.x() * units - (line.alignment() == 1 ? 0 : line.alignment() == 2 ? width * sx : width * sx / 2F);
                pose.m_85836_();
                // Moves down by line.y in units and up by half the scaled font height, so line.y
                // marks the vertical middle of the text.
                pose.m_252880_(ax, -line.y() * units - font.f_92710_ * sy / 2F, 0F);
                pose.m_85841_(sx, sy, 1F);
                font.m_271703_(value, 0F, 0F, config.color(), false, pose.m_85850_().m_252922_(), context.multiBufferSource(),
                        Font.DisplayMode.POLYGON_OFFSET, 0, light);
                pose.m_85849_();
            }
            pose.m_85849_();
        }
    }
}
