// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;

/** Nothing is redrawn here; the boxes marked dirty are kept, in order, so they can be printed. */
public class LevelRenderer {
    public final List<int[]> dirty = new ArrayList<>();

    public void m_109494_(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        dirty.add(new int[] {minX, minY, minZ, maxX, maxY, maxZ});
    }

    /** The stand-in world has full sky light; block light is the emission of the block itself. */
    public static int m_109541_(BlockAndTintGetter level, BlockPos pos) {
        return LightTexture.m_109885_(level.m_8055_(pos).m_60791_(), 15);
    }
}
