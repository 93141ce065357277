/*
 * Supplies world-mode render types for RoadSignGraphics: three quad layers differing only in
 * polygon-offset units, chosen from a depth value by atDepth, and cached wrappers that draw font
 * render types in front of the sign face. Extending RenderType gives this class access to its
 * protected state shards and factory.
 */
package com.brarofen.trafficengine.client.ber;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

final class RoadSignRenderTypes extends RenderType {
    private static final ResourceLocation WHITE = new ResourceLocation("trafficengine",
            "textures/block/road_sign_white.png");
    /**
     * Units -2, -5 and -8 pull each later layer further toward the camera, so coplanar quads of
     * the face, foreground and LED layers win the depth test in that order.
     */
    private static final RenderType BACKGROUND = layer("road_sign_background", -2);
    private static final RenderType FOREGROUND = layer("road_sign_foreground", -5);
    private static final RenderType LED = layer("road_sign_led", -8);

    private RoadSignRenderTypes() {
        super("road_sign", DefaultVertexFormat.f_85820_, VertexFormat.Mode.QUADS, 256, false, true,
                () -> {
                }, () -> {
                });
    }

    static RenderType atDepth(float depth) {
        // Example: depth 0 gives BACKGROUND, 0.2 and 0.25 give FOREGROUND, and 0.3 gives LED.
        return depth < 0.2F ? BACKGROUND : depth < 0.3F ? FOREGROUND : LED;
    }

    /**
     * Keyed by reference: one wrapper per original glyph render type, built on first use and
     * reused afterwards.
     */
    private static final Map<RenderType, RenderType> LETTERING = new IdentityHashMap<>();

    static RenderType lettering(RenderType original) {
        // Wraps a glyph render type with a negative polygon offset and no depth
        // writes, so the lettering is drawn in front of the sign face.
        return LETTERING.computeIfAbsent(original, type -> new RenderType("road_sign_lettering",
                type.m_110508_(), type.m_173186_(), type.m_110507_(), type.m_110405_(), true, () -> {
                    // The original setup runs first; then depth writes are turned off and an
                    // offset of -12 units is applied, beyond the LED layer's -8.
                    type.m_110185_();
                    RenderSystem.depthMask(false);
                    RenderSystem.polygonOffset(-1, -12);
                    RenderSystem.enablePolygonOffset();
                }, () -> {
                    // The original state is cleared first; then depth writes come back and the
                    // offset is reset and disabled.
                    type.m_110188_();
                    RenderSystem.depthMask(true);
                    RenderSystem.polygonOffset(0, 0);
                    RenderSystem.disablePolygonOffset();
                }) {
        });
    }

    /**
     * Each layer binds WHITE and carries a layering shard whose setup applies offset (-1, units)
     * and whose clear resets it to zero and disables it.
     */
    private static RenderType layer(String name, float units) {
        RenderStateShard.LayeringStateShard bias = new RenderStateShard.LayeringStateShard(name, () -> {
            RenderSystem.polygonOffset(-1, units);
            RenderSystem.enablePolygonOffset();
        }, () -> {
            RenderSystem.polygonOffset(0, 0);
            RenderSystem.disablePolygonOffset();
        });
        return m_173215_(name, DefaultVertexFormat.f_85820_, VertexFormat.Mode.QUADS, 256, false, true,
                RenderType.CompositeState.m_110628_()
                        .m_173292_(f_173086_)
                        .m_173290_(new RenderStateShard.TextureStateShard(WHITE, false, false))
                        .m_110685_(f_110139_)
                        .m_110671_(f_110152_)
                        .m_110661_(f_110158_)
                        .m_110663_(f_110113_)
                        .m_110687_(f_110114_)
                        .m_110669_(bias)
                        .m_110691_(false));
    }
}
