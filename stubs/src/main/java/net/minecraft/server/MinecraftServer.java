// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.server;

/** The server the tick and lifecycle events carry; the mod reads nothing from it. */
public class MinecraftServer {}
