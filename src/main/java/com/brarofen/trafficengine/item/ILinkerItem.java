package com.brarofen.trafficengine.item;

import net.minecraft.world.level.block.Block;

/** An item that links target blocks to a source block chosen first. */
public interface ILinkerItem {
    boolean isSourceBlockAccepted(Block block);
}
