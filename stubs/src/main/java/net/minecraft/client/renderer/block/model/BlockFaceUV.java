// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.renderer.block.model;

public class BlockFaceUV {
    public float[] f_111387_;
    public BlockFaceUV(float[] uvs) { f_111387_ = uvs; }
}
