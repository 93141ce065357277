// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T>, HolderGetter<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byLocation = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final List<T> byId = new ArrayList<>();
    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
    public static <V, T extends V> T m_122961_(Registry<V> registry, String id, T value) { return registry.add(new ResourceLocation(id), value); }
    /**
     * Never frozen here, so adds work at any time; the game's registries reject adds once frozen.
     */
    public <V extends T> V add(ResourceLocation id, V value) {
        if (byLocation.containsKey(id)) throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + key.m_135782_());
        byLocation.put(id, value);
        byValue.put(value, id);
        byId.add(value);
        return value;
    }
    @Nullable public ResourceLocation m_7981_(T value) { return byValue.get(value); }
    /**
     * Unknown ids give null here even for blocks and items, whose game registries return air.
     */
    @Nullable public T m_7745_(@Nullable ResourceLocation id) { return byLocation.get(id); }
    public Optional<T> m_6612_(@Nullable ResourceLocation id) { return Optional.ofNullable(m_7745_(id)); }
    @Override public Optional<T> m_254902_(ResourceKey<T> key) { return m_6612_(key.m_135782_()); }
    public int m_7447_(@Nullable T value) { return byId.indexOf(value); }
    @Nullable public T m_7942_(int id) { return id >= 0 && id < byId.size() ? byId.get(id) : null; }
    @Override public Iterator<T> iterator() { return byId.iterator(); }
}
