// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/** The game rules of a level; the stand-in game sets them by name. */
public class GameRules {
    private static final Map<String, Key<?>> KEYS = new LinkedHashMap<>();
    public static final Key<IntegerValue> f_46143_ = register("randomTickSpeed", () -> new IntegerValue(3));
    private final Map<Key<?>, Value<?>> rules = new LinkedHashMap<>();

    public GameRules() { KEYS.values().forEach(key -> rules.put(key, key.factory.get())); }

    private static <T extends Value<T>> Key<T> register(String id, Supplier<T> factory) {
        Key<T> key = new Key<>(id, factory);
        KEYS.put(id, key);
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T m_46170_(Key<T> key) { return (T) rules.get(key); }

    /** Sets a rule from its text value; false when no rule has that name. */
    public boolean set(String name, String value) {
        Key<?> key = KEYS.get(name);
        if (key == null) return false;
        rules.get(key).set(value);
        return true;
    }

    public static final class Key<T extends Value<T>> {
        private final String id;
        private final Supplier<T> factory;
        Key(String id, Supplier<T> factory) { this.id = id; this.factory = factory; }
        @Override public String toString() { return id; }
    }

    public abstract static class Value<T extends Value<T>> {
        protected abstract void set(String value);
    }

    public static class IntegerValue extends Value<IntegerValue> {
        private int value;
        IntegerValue(int value) { this.value = value; }
        public int m_46288_() { return value; }
        @Override protected void set(String value) { this.value = Integer.parseInt(value); }
        @Override public String toString() { return Integer.toString(value); }
    }
}
