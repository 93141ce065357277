// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level.block;

public enum RenderShape { INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL }
