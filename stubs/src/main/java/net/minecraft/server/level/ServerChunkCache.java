// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;

/** Collects the changed positions that the server level sends to its client at the next broadcast. */
public class ServerChunkCache {
    final Set<BlockPos> changed = new LinkedHashSet<>();

    public void m_8450_(BlockPos pos) { changed.add(pos.m_7949_()); }
}
