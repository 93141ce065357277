// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid type;

    FluidState(Fluid type) { this.type = type; }

    public Fluid m_76152_() { return type; }
    public BlockState m_76188_() { return type.createLegacyBlock(); }
}
