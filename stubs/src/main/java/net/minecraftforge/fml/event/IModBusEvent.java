// Host stand-in (Forge): plain replacement written from the mod's callers.
package net.minecraftforge.fml.event;

/** Marks events posted on a mod's own bus. */
public interface IModBusEvent {
}
