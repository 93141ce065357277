// Host stand-in (JourneyMap): plain replacement written from the mod's callers.
package journeymap.client.mod.vanilla;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;

/**
 * The map colour of a block: the colour its block colour handler gives for tint 0, white without one.
 * The chunk and block metadata are taken as plain objects.
 */
public class VanillaBlockColorProxy {
    public int getBlockColor(Object chunkMD, Object blockMD, BlockPos pos) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) return 0xFFFFFF;
        int color = Minecraft.m_91087_().m_91298_().m_92577_(level.m_8055_(pos), level, pos, 0);
        return color == -1 ? 0xFFFFFF : color & 0xFFFFFF;
    }
}
