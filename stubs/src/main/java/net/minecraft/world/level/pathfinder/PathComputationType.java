// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level.pathfinder;

public enum PathComputationType { LAND, WATER, AIR }
