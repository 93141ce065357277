/*
 * Lets blocks state whether a sign or attachment may be fixed to them at a given side, and which
 * sides join other posts.
 */
package com.brarofen.trafficengine.block.data;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public interface ITrafficPostLike {


    boolean canAttach(BlockState state, BlockPos pos, Direction direction);

    default boolean canConnect(BlockState state, Direction direction) {
        // By default posts only join straight up or down, so any horizontal side returns false.
        return direction == Direction.UP || direction == Direction.DOWN;
    }


}
