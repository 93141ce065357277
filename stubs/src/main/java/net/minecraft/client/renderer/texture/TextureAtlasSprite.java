// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** A 16x16 sprite that fills its own 16x16 atlas page: its UVs are fixed at 0..1. */
public class TextureAtlasSprite {
    private final ResourceLocation name;

    public TextureAtlasSprite(ResourceLocation name) { this.name = name; }

    public float m_118367_(double u) { return (float) u / 16; }
    public float m_118393_(double v) { return (float) v / 16; }
    /** 4 texels over the larger of the sprite's texel sizes (16 across a UV span of 1). */
    public float m_118417_() { return 4F / 16; }
    @Override public String toString() { return String.valueOf(name); }
}
