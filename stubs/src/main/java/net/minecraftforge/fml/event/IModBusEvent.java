// Host stand-in (Forge): plain replacement written from the mod's callers.
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}
