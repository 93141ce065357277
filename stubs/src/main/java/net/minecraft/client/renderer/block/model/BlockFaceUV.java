// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.renderer.block.model;

public class BlockFaceUV {
    public float[] f_111387_;
    public final int f_111388_;

    public BlockFaceUV(float[] uvs, int rotation) {
        f_111387_ = uvs;
        f_111388_ = rotation;
    }
}
