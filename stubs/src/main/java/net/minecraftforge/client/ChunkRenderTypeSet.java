// Host stand-in (Forge): plain replacement written from the mod's callers.
package net.minecraftforge.client;

import java.util.Iterator;
import java.util.List;
import net.minecraft.client.renderer.RenderType;

public final class ChunkRenderTypeSet implements Iterable<RenderType> {
    private final List<RenderType> types;
    private ChunkRenderTypeSet(List<RenderType> types) { this.types = types; }

    /**
     * Keeps given order and duplicates, unlike Forge's bit-set ordering.
     */
    public static ChunkRenderTypeSet of(RenderType... types) { return new ChunkRenderTypeSet(List.of(types)); }
    @Override public Iterator<RenderType> iterator() { return types.iterator(); }
}
