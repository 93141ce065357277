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
    private final Registry<T> registry;
    private final List<Runnable> pending = new ArrayList<>();
    private boolean registered;
    private DeferredRegister(String modId, Registry<T> registry) { this.modId = modId; this.registry = registry; }
    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> key) { return new DeferredRegister<>(modId, BuiltInRegistries.get(key)); }

    @SuppressWarnings("unchecked")
    public <R extends T> RegistrySupplier<R> register(String name, Supplier<? extends R> supplier) {
        ResourceLocation id = new ResourceLocation(modId, name);
        Object[] value = new Object[1];
        Runnable create = () -> value[0] = registry.add(id, supplier.get());
        if (registered) create.run(); else pending.add(create);
        return new RegistrySupplier<>() {
            public ResourceLocation getId() { return id; }
            public R get() {
                if (value[0] == null) throw new NullPointerException("Registry Object not present: " + id);
                return (R) value[0];
            }
        };
    }
    /**
     * Creates and adds each pending entry here, in declaration order, while Architectury on Forge
     * hands its entries to Forge's registry event instead.
     */
    public void register() {
        if (registered) throw new IllegalStateException("Cannot register a deferred register twice!");
        registered = true;
        pending.forEach(Runnable::run);
    }
}
