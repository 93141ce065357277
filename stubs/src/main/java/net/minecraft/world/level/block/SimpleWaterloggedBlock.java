// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level.block;

/** Marks blocks that hold water in a WATERLOGGED property; buckets are not part of the stand-in. */
public interface SimpleWaterloggedBlock {}
