package com.brarofen.trafficengine.block.data;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/** Which faces of a town sign carry a plate: the front, the back or both. */
public enum TownSignVariant implements StringRepresentable {
    FRONT, BACK, BOTH;

    @Override
    public String m_7912_() {
        return name().toLowerCase(Locale.ROOT);
    }
}
