// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.renderer.block.model;

import net.minecraft.core.Direction;

public class BlockElementFace {
    public final Direction f_111354_;
    public final int f_111355_;
    public final String f_111356_;
    public final BlockFaceUV f_111357_;

    public BlockElementFace(Direction cullForDirection, int tintIndex, String texture, BlockFaceUV uv) {
        f_111354_ = cullForDirection;
        f_111355_ = tintIndex;
        f_111356_ = texture;
        f_111357_ = uv;
    }
}
