// Host stand-in (Forge): plain replacement written from the mod's callers.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A built config: its values by dotted path (e.g. "general.max_length"), each with its default and range. */
public class ForgeConfigSpec {
    private final Map<String, ConfigValue<?>> values;
    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) { this.values = Collections.unmodifiableMap(values); }
    public Map<String, ConfigValue<?>> getValues() { return values; }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private final List<String> path = new ArrayList<>();
        public Builder comment(String... lines) { return this; }
        public Builder push(String p) { path.addAll(Arrays.asList(p.split("\\."))); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        private <V extends ConfigValue<?>> V add(String name, V value) {
            String key = String.join(".", path) + (path.isEmpty() ? "" : ".") + name;
            if (values.putIfAbsent(key, value) != null) throw new IllegalArgumentException("Duplicate config value: " + key);
            return value;
        }
        public BooleanValue define(String name, boolean defaultValue) { return add(name, new BooleanValue(defaultValue)); }
        public IntValue defineInRange(String name, int defaultValue, int min, int max) { return add(name, new IntValue(defaultValue, min, max)); }
        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) { return add(name, new DoubleValue(defaultValue, min, max)); }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }

    public static class ConfigValue<T> {
        private final T defaultValue;
        private T value;
        ConfigValue(T defaultValue) { this.defaultValue = defaultValue; this.value = defaultValue; }
        public T getDefault() { return defaultValue; }
        public T get() { return value; }
        /** Stores the value; one of another type or outside the range becomes the default, as a corrected file would. */
        public void set(T v) { value = v != null && defaultValue.getClass().isInstance(v) && inRange(v) ? v : defaultValue; }
        boolean inRange(T v) { return true; }
    }
    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean d) { super(d); }
    }
    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;
        IntValue(int d, int min, int max) { super(d); this.min = min; this.max = max; }
        @Override boolean inRange(Integer v) { return v >= min && v <= max; }
    }
    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;
        DoubleValue(double d, double min, double max) { super(d); this.min = min; this.max = max; }
        @Override boolean inRange(Double v) { return v >= min && v <= max; }
    }
}
