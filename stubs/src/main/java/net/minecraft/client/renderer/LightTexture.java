// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.renderer;

public class LightTexture {
    public static final int f_173040_ = 0xF000F0;
    public static int m_109885_(int block, int sky) { return block << 4 | sky << 20; }
}
