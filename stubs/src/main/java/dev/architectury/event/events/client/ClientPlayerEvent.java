// Host stand-in (Architectury): plain replacement written from the mod's callers.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import javax.annotation.Nullable;
import net.minecraft.world.entity.player.Player;

public interface ClientPlayerEvent {
    /** Fired by the game when the client leaves its world: {@code CLIENT_PLAYER_QUIT.invoker().quit(player)}. */
    Event<ClientPlayerQuit> CLIENT_PLAYER_QUIT = EventFactory.createLoop();

    interface ClientPlayerQuit {
        void quit(@Nullable Player player);
    }
}
