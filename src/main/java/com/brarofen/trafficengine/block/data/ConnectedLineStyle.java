package com.brarofen.trafficengine.block.data;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/** Automatic line styles by index: thin solid, dashed, double, wide solid. */
public enum ConnectedLineStyle implements StringRepresentable {
    SOLID, DASHED, DOUBLE, WIDE;

    /** Indices outside 0..3 are clamped. */
    public static ConnectedLineStyle byIndex(int index) {
        return values()[Math.max(0, Math.min(values().length - 1, index))];
    }

    @Override
    public String m_7912_() {
        return name().toLowerCase(Locale.ROOT);
    }
}
