// Host stand-in (Forge): plain replacement written from the mod's callers.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
