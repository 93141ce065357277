// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

/** A fluid with its still source state; the stand-in's fluids do not flow. */
public class Fluid {
    private final FluidState source = new FluidState(this);
    private final Supplier<BlockState> block;
    private final int tickDelay;

    protected Fluid(Supplier<BlockState> block, int tickDelay) { this.block = block; this.tickDelay = tickDelay; }

    public FluidState m_76145_() { return source; }
    public int m_6718_(LevelReader level) { return tickDelay; }
    BlockState createLegacyBlock() { return block.get(); }
}
