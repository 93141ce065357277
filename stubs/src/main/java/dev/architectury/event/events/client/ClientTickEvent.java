// Host stand-in (Architectury): plain replacement written from the mod's callers.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import net.minecraft.client.Minecraft;

public interface ClientTickEvent<T> {
    /** Fired by the game at the end of each client tick: {@code CLIENT_POST.invoker().tick(minecraft)}. */
    Event<Client> CLIENT_POST = EventFactory.createLoop();

    interface Client {
        void tick(Minecraft instance);
    }
}
