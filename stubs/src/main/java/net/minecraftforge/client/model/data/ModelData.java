// Host stand-in (Forge): plain replacement written from the mod's callers.
package net.minecraftforge.client.model.data;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import javax.annotation.Nullable;

public final class ModelData {
    public static final ModelData EMPTY = new ModelData(Map.of());
    private final Map<ModelProperty<?>, Object> properties;

    private ModelData(Map<ModelProperty<?>, Object> properties) { this.properties = properties; }

    public Builder derive() { return new Builder(properties); }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T get(ModelProperty<T> property) { return (T) properties.get(property); }

    public static final class Builder {
        private final Map<ModelProperty<?>, Object> properties = new IdentityHashMap<>();
        private Builder(Map<ModelProperty<?>, Object> from) { properties.putAll(from); }

        /**
         * Stores any value, where Forge first tests it against the property's predicate and throws
         * when it fails.
         */
        public <T> Builder with(ModelProperty<T> property, T value) {
            properties.put(property, value);
            return this;
        }

        public ModelData build() { return new ModelData(Collections.unmodifiableMap(new IdentityHashMap<>(properties))); }
    }
}
