// Host stand-in (Forge): plain replacement written from the mod's callers.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** The listener gets every posted event of the type its parameter names. */
    <T extends Event> void addListener(Consumer<T> listener);
    boolean post(Event event);
}
