// Host stand-in (Forge): plain replacement written from the mod's callers.
package net.minecraftforge.eventbus.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class BusBuilder {
    public static IEventBus builder() {
        List<Consumer<Event>> listeners = new CopyOnWriteArrayList<>();
        return new IEventBus() {
            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(Consumer<T> listener) { listeners.add((Consumer<Event>) listener); }
            public boolean post(Event event) {
                for (Consumer<Event> l : listeners) {
                    try {
                        l.accept(event);
                    } catch (ClassCastException e) {
                        // A listener of another event type fails its cast on entry; lambda frames are
                        // hidden from stack traces, so that cast shows up at the top in this method.
                        if (e.getStackTrace().length == 0 || !e.getStackTrace()[0].getMethodName().equals("post")) throw e;
                    }
                }
                return false;
            }
        };
    }
}
