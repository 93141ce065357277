// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;

/** The client's copy of the world; the server's block changes reach it through setServerVerifiedBlockState. */
public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, DimensionType dimensionType) { super(true, dimension, dimensionType); }

    @Override
    public boolean m_6933_(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        return super.m_6933_(pos, state, flags, recursionLeft);
    }
}
