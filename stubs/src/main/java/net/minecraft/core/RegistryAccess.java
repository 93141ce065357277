// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.core;

/** Access to the registries; the stand-in's registries are the static ones in BuiltInRegistries. */
public interface RegistryAccess {
}
