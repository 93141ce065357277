// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;

/** No GPU here: the state calls are accepted and do nothing. */
public final class RenderSystem {
    private RenderSystem() {}
    public static void depthMask(boolean mask) {}
    public static void polygonOffset(float factor, float units) {}
    public static void enablePolygonOffset() {}
    public static void disablePolygonOffset() {}
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void defaultBlendFunc() {}
    public static void setShader(Supplier<ShaderInstance> shader) { shader.get(); }
}
