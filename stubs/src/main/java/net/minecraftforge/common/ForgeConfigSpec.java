// Host stand-in (Forge): plain replacement written from the mod's callers.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A built config: its values by dotted path (e.g. "road_salt.speed"), each with its default and range. */
public class ForgeConfigSpec {
    private final Map<String, ConfigValue<?>> values;
    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) { this.values = Collections.unmodifiableMap(values); }
    public Map<String, ConfigValue<?>> getValues() { return values; }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private final List<String> path = new ArrayList<>();
        /**
         * Ignores the lines, which Forge attaches to the next defined value and writes into the
         * config file.
         */
        public Builder comment(String... lines) { return this; }
        public Builder push(String p) { path.add(p); return this; }
        /**
         * With an empty path this throws IndexOutOfBoundsException, where Forge checks first and
         * throws IllegalArgumentException.
         */
        public Builder pop() { path.remove(path.size() - 1); return this; }
        private <V extends ConfigValue<?>> V add(String name, V value) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            if (values.putIfAbsent(String.join(".", full), value) != null) throw new IllegalArgumentException("Duplicate config value: " + full);
            return value;
        }
        public BooleanValue define(String name, boolean defaultValue) { return add(name, new BooleanValue(defaultValue)); }
        public IntValue defineInRange(String name, int defaultValue, int min, int max) { return add(name, new IntValue(defaultValue, min, max)); }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }

    public static class ConfigValue<T extends Comparable<T>> {
        private final T defaultValue, min, max;
        private T value;
        ConfigValue(T defaultValue, T min, T max) { this.defaultValue = value = defaultValue; this.min = min; this.max = max; }
        public T getDefault() { return defaultValue; }
        public T get() { return value; }
        /** A value outside the range becomes the default, as when a file is corrected. */
        public void set(T v) { value = min == null || v.compareTo(min) >= 0 && v.compareTo(max) <= 0 ? v : defaultValue; }
    }
    public static class BooleanValue extends ConfigValue<Boolean> { BooleanValue(boolean defaultValue) { super(defaultValue, null, null); } }
    public static class IntValue extends ConfigValue<Integer> { IntValue(int defaultValue, int min, int max) { super(defaultValue, min, max); } }
}
