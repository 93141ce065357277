// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int f_118083_ = 10 << 16;
}
