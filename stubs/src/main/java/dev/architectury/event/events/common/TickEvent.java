// Host stand-in (Architectury): plain replacement written from the mod's callers.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.server.MinecraftServer;

public interface TickEvent<T> {
    /** Fired by the game at the end of each server tick: {@code SERVER_POST.invoker().tick(server)}. */
    Event<Server> SERVER_POST = EventFactory.createLoop();

    interface Server {
        void tick(MinecraftServer instance);
    }
}
