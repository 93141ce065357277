// Host stand-in (Forge): plain replacement written from the mod's callers.
package net.minecraftforge.eventbus.api;

public class Event {
}
