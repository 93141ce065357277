// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** One plain registry per kind; vanilla entries are added by the classes that hold them. */
public final class BuiltInRegistries {
    private static final Map<ResourceLocation, Registry<?>> ALL = new HashMap<>();
    public static final Registry<Block> f_256975_ = get(Registries.f_256747_);
    public static final Registry<Item> f_257033_ = get(Registries.f_256913_);
    public static final Registry<BlockEntityType<?>> f_257049_ = get(Registries.f_256922_);
    public static final Registry<RecipeSerializer<?>> f_256769_ = get(Registries.f_256764_);
    @SuppressWarnings("unchecked")
    public static synchronized <T> Registry<T> get(ResourceKey<? extends Registry<T>> key) { return (Registry<T>) ALL.computeIfAbsent(key.m_135782_(), k -> new Registry<>(key)); }
}
