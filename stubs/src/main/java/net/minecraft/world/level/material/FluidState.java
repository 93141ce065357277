// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid type;
    private final boolean falling;

    FluidState(Fluid type, boolean falling) { this.type = type; this.falling = falling; }

    public Fluid m_76152_() { return type; }
    public boolean m_76178_() { return type == Fluids.f_76191_; }
    public boolean m_76170_() { return !m_76178_(); }
    public BlockState m_76188_() { return type.createLegacyBlock(); }
}
