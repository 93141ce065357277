// Host stand-in (Architectury): plain replacement written from the mod's callers.
package dev.architectury.event;

public interface Event<T> {
    /** Calls every registered listener in registration order. */
    T invoker();
    void register(T listener);
}
