// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {}
