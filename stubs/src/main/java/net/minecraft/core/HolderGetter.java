// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface HolderGetter<T> {
    Optional<T> m_254902_(ResourceKey<T> key);
}
