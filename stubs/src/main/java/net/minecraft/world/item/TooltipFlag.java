// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.item;

public interface TooltipFlag {}
