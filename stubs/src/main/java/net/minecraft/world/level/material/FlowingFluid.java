// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.world.level.block.state.BlockState;

public class FlowingFluid extends Fluid {
    private final FluidState falling = new FluidState(this, true);

    protected FlowingFluid(Supplier<BlockState> block, int tickDelay) { super(block, tickDelay); }

    public FluidState m_76068_(boolean falling) { return falling ? this.falling : m_76145_(); }
}
