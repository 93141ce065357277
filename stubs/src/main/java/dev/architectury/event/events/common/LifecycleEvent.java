// Host stand-in (Architectury): plain replacement written from the mod's callers.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.server.MinecraftServer;

public interface LifecycleEvent {
    /** Fired by the game once the server has stopped: {@code SERVER_STOPPED.invoker().stateChanged(server)}. */
    Event<ServerState> SERVER_STOPPED = EventFactory.createLoop();

    interface ServerState {
        void stateChanged(MinecraftServer instance);
    }
}
