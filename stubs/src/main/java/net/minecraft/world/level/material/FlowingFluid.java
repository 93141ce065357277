// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.world.level.block.state.BlockState;

public class FlowingFluid extends Fluid {
    protected FlowingFluid(Supplier<BlockState> block, int tickDelay) { super(block, tickDelay); }

    /** getSource: the stand-in's fluid states carry no falling flag. */
    public FluidState m_76068_(boolean falling) { return m_76145_(); }
}
