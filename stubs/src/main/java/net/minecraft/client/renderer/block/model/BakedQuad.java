// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

public class BakedQuad {
    protected final int[] f_111292_;
    protected final int f_111293_;
    protected final Direction f_111294_;
    protected final TextureAtlasSprite f_111295_;
    private final boolean f_111296_, hasAmbientOcclusion;

    public BakedQuad(int[] vertices, int tintIndex, Direction direction, TextureAtlasSprite sprite, boolean shade) {
        this(vertices, tintIndex, direction, sprite, shade, true);
    }

    public BakedQuad(int[] vertices, int tintIndex, Direction direction, TextureAtlasSprite sprite, boolean shade,
            boolean hasAmbientOcclusion) {
        f_111292_ = vertices;
        f_111293_ = tintIndex;
        f_111294_ = direction;
        f_111295_ = sprite;
        f_111296_ = shade;
        this.hasAmbientOcclusion = hasAmbientOcclusion;
    }

    public int[] m_111303_() { return f_111292_; }
    public boolean m_111304_() { return f_111293_ != -1; }
    public int m_111305_() { return f_111293_; }
    public Direction m_111306_() { return f_111294_; }
    public TextureAtlasSprite m_173410_() { return f_111295_; }
    public boolean m_111307_() { return f_111296_; }
    public boolean hasAmbientOcclusion() { return hasAmbientOcclusion; }

    @Override
    public String toString() {
        // Minecraft's BakedQuad has no such toString; this one prints direction, tint, sprite,
        // shade and each corner's position, reading the first three ints of every quarter of the
        // data as floats.
        StringBuilder s = new StringBuilder(getClass().getSimpleName()).append(' ').append(f_111294_)
                .append(" tint ").append(f_111293_).append(' ').append(f_111295_).append(" shade ").append(f_111296_);
        int stride = f_111292_.length / 4;
        for (int i = 0; i < 4; i++) {
            int o = i * stride;
            s.append(String.format(" (%.3f %.3f %.3f)", Float.intBitsToFloat(f_111292_[o]),
                    Float.intBitsToFloat(f_111292_[o + 1]), Float.intBitsToFloat(f_111292_[o + 2])));
        }
        return s.toString();
    }
}
