// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** One plain registry per kind; the game's own entries are added by the classes that hold them. */
public final class BuiltInRegistries {
    private static final Map<ResourceLocation, Registry<?>> ALL = new HashMap<>();
    public static final Registry<Block> f_256975_ = create(Registries.f_256747_);
    public static final Registry<Item> f_257033_ = create(Registries.f_256913_);
    public static final Registry<BlockEntityType<?>> f_257049_ = create(Registries.f_256922_);
    public static final Registry<RecipeSerializer<?>> f_256769_ = create(Registries.f_256764_);
    public static final Registry<SoundEvent> f_256894_ = create(Registries.f_256840_);
    public static final Registry<ParticleType<?>> f_257034_ = create(Registries.f_256890_);
    private BuiltInRegistries() {}
    private static <T> Registry<T> create(ResourceKey<Registry<T>> key) {
        Registry<T> registry = new Registry<>(key);
        ALL.put(key.m_135782_(), registry);
        return registry;
    }
    /** The registry a key names (made on first use for kinds not listed above). */
    @SuppressWarnings("unchecked")
    public static synchronized <T> Registry<T> get(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) ALL.computeIfAbsent(key.m_135782_(), k -> new Registry<>(key));
    }
}
