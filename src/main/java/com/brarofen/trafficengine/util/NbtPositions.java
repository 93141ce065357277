/*
 * Stores a block position as a nested compound of X, Y and Z entries under a caller-chosen name,
 * and rebuilds a position from that same layout.
 */
package com.brarofen.trafficengine.util;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

/**
 * BlockPos NBT storage helpers.
 */
public final class NbtPositions {
    private NbtPositions() {}

    public static void putNbtPos(CompoundTag tag, String name, BlockPos pos) {
        CompoundTag data = new CompoundTag();
        data.m_128405_("X", pos.m_123341_());
        data.m_128405_("Y", pos.m_123342_());
        data.m_128405_("Z", pos.m_123343_());
        tag.m_128365_(name, data);
    }

    public static BlockPos getNbtBlockPos(CompoundTag tag, String name) {
        CompoundTag data = tag.m_128469_(name);
        // Arguments follow the X, Y, Z key order written by putNbtPos, so reading back under the
        // same name gives the same coordinates.
        return new BlockPos(data.m_128451_("X"), data.m_128451_("Y"), data.m_128451_("Z"));
    }
}
