// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;

public class LootParams {
    public static class Builder {
        /** The stand-in's loot needs nothing from the context. */
        public Builder(ServerLevel level) {}
    }
}
