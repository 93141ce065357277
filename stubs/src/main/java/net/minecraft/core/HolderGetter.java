// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

/** Looks registered values up by key (the game's returns holders; the stand-in the values). */
public interface HolderGetter<T> {
    Optional<T> m_254902_(ResourceKey<T> key);
}
