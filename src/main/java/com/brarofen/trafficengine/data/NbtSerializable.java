package com.brarofen.trafficengine.data;

import net.minecraft.nbt.CompoundTag;

/**
 * Contract for types that write their state to a CompoundTag and restore it from one.
 */
public interface NbtSerializable {
    CompoundTag serializeNbt();
    void deserializeNbt(CompoundTag tag);
}
