package com.brarofen.trafficengine.client;

import com.brarofen.trafficengine.block.data.TrafficLightColor;
import com.brarofen.trafficengine.block.data.TrafficLightIcon;
import com.brarofen.trafficengine.block.entity.TrafficLightBlockEntity;
import com.brarofen.trafficengine.client.ber.RenderContext;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

/**
 * Draws lamp lenses: the icon's texture, tinted with the lamp colour and full bright when lit, dark
 * grey under the block's light otherwise.
 */
public final class TrafficLightTextureManager {
    private static final Map<TrafficLightIcon, ResourceLocation> TEXTURES = new EnumMap<>(TrafficLightIcon.class);
    private static final int DARK = 0x262626;

    private TrafficLightTextureManager() {
    }

    /**
     * The lens is 4×4 px from the current origin, spanning x 0..4 and y -4..0 of the renderer's
     * y-down pixel grid, 1 px in front of it, with both windings.
     */
    public static void render(RenderContext<TrafficLightBlockEntity> context, TrafficLightBlockEntity be, TrafficLightIcon icon, TrafficLightColor color, int light) {
        ResourceLocation texture = TEXTURES.computeIfAbsent(icon, i -> new ResourceLocation("trafficengine",
                "textures/block/traffic_light/" + i.name().toLowerCase(Locale.ROOT) + ".png"));
        boolean lit = color != TrafficLightColor.NONE;
        int rgb = lit ? color.getRgb() : DARK;
        VertexConsumer vc = context.multiBufferSource().m_6299_(RenderType.m_110497_(texture));
        Matrix4f m = context.poseStack().m_85850_().m_252922_();
        float[][] corners = {{0, -4, 0, 0}, {4, -4, 1, 0}, {4, 0, 1, 1}, {0, 0, 0, 1}};
        for (int side = 0; side < 2; side++) {
            for (int i = 0; i < 4; i++) {
                float[] c = corners[side == 0 ? i : 3 - i];
                vc.m_252986_(m, c[0], c[1], 1.0F).m_6122_(rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255, 255)
                        .m_7421_(c[2], c[3]).m_85969_(lit ? LightTexture.f_173040_ : light).m_5752_();
            }
        }
    }
}
