// Host stand-in (Architectury): plain replacement written from the mod's callers.
package dev.architectury.platform.forge;

import java.util.HashMap;
import java.util.Map;
import net.minecraftforge.eventbus.api.IEventBus;

public final class EventBuses {
    private static final Map<String, IEventBus> BUSES = new HashMap<>();
    private EventBuses() {}
    public static void registerModEventBus(String modId, IEventBus bus) {
        if (BUSES.putIfAbsent(modId, bus) != null) throw new IllegalStateException("Can't register event bus for mod '" + modId + "' because it was previously registered!");
    }
}
