// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.color.item;

/** Only the type of the field the mod's accessor names; no item colour is registered or read here. */
public class ItemColors {}
