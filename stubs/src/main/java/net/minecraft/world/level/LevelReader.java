// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockAndTintGetter {
    boolean m_46805_(BlockPos pos);
}
