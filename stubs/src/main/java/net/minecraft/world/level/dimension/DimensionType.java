// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level.dimension;

/** ultraWarm is the one property of a dimension type the mod reads (the Nether's is true). */
public record DimensionType(boolean f_63857_) {}
