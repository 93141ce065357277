package com.brarofen.trafficengine.block.data.compat;

import net.minecraft.util.StringRepresentable;

/** Legacy state values, kept only so the old property can still be built. */
public enum TrafficLightDirection implements StringRepresentable {
    NORTH, NORTH_EAST, EAST, SOUTH_EAST, SOUTH, SOUTH_WEST, WEST, NORTH_WEST;

    @Override
    public String m_7912_() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
