// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public interface CraftingContainer extends Container {}
