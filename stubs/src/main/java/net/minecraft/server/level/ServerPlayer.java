// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, BlockPos pos, float yRot) { super(level, pos, yRot); }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
}
