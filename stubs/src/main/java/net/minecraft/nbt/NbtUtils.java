// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.nbt;

import java.util.Optional;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class NbtUtils {
    /** A state from {Name, Properties}: air for an unknown block; unknown properties keep their default. */
    public static BlockState m_247651_(HolderGetter<Block> blocks, CompoundTag tag) {
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("Name"));
        Optional<Block> block = id == null ? Optional.empty() : blocks.m_254902_(ResourceKey.m_135785_(Registries.f_256747_, id));
        if (block.isEmpty()) return Blocks.f_50016_.m_49966_();
        BlockState state = block.get().m_49966_();
        CompoundTag properties = tag.m_128469_("Properties");
        for (String name : properties.m_128431_()) {
            Property<?> property = block.get().m_49965_().m_61081_(name);
            if (property != null) state = set(state, property, properties.m_128461_(name));
        }
        return state;
    }
    private static <T extends Comparable<T>> BlockState set(BlockState state, Property<T> property, String value) {
        // A value the property cannot parse quietly leaves the state unchanged, whereas the game
        // also logs a warning.
        return property.m_6215_(value).map(v -> state.m_61124_(property, v)).orElse(state);
    }
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static CompoundTag m_129202_(BlockState state) {
        CompoundTag tag = new CompoundTag(), properties = new CompoundTag();
        tag.m_128359_("Name", String.valueOf(BuiltInRegistries.f_256975_.m_7981_(state.m_60734_())));
        state.m_61148_().forEach((p, v) -> properties.m_128359_(p.m_61708_(), ((Property) p).m_6940_(v)));
        if (!properties.m_128456_()) tag.m_128365_("Properties", properties);
        return tag;
    }
}
