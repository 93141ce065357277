// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.gui.screens.inventory.tooltip;

public interface ClientTooltipComponent {}
