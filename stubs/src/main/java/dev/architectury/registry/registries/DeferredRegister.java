// Host stand-in (Architectury): plain replacement written from the mod's callers.
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Collects one mod's entries for one registry; register() creates them in order and adds them. */
public class DeferredRegister<T> {
    private final String modId;
    private final ResourceKey<Registry<T>> key;
    private final List<Entry<? extends T>> entries = new ArrayList<>();
    private boolean registered;
    private DeferredRegister(String modId, ResourceKey<Registry<T>> key) { this.modId = modId; this.key = key; }
    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> key) { return new DeferredRegister<>(modId, key); }

    public <R extends T> RegistrySupplier<R> register(String id, Supplier<? extends R> supplier) {
        Entry<R> entry = new Entry<>(new ResourceLocation(modId, id), supplier);
        entries.add(entry);
        if (registered) entry.create(BuiltInRegistries.get(key));
        return entry;
    }
    public void register() {
        if (registered) throw new IllegalStateException("Cannot register a deferred register twice!");
        registered = true;
        for (Entry<? extends T> e : List.copyOf(entries)) e.create(BuiltInRegistries.get(key));
    }

    private static final class Entry<R> implements RegistrySupplier<R> {
        private final ResourceLocation id;
        private final Supplier<? extends R> supplier;
        private R value;
        Entry(ResourceLocation id, Supplier<? extends R> supplier) { this.id = id; this.supplier = supplier; }
        @SuppressWarnings("unchecked")
        void create(Registry<?> registry) { value = ((Registry<R>) registry).add(id, supplier.get()); }
        @Override public ResourceLocation getId() { return id; }
        @Override public boolean isPresent() { return value != null; }
        @Override public R get() {
            if (value == null) throw new NullPointerException("Registry Object not present: " + id);
            return value;
        }
    }
}
