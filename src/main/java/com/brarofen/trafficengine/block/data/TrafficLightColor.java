package com.brarofen.trafficengine.block.data;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Lamp colours. F0, F4 and F1_F2_F3_F5 are the white tram signals: stop, stop expected and go,
 * which stand for red, yellow and green.
 */
public enum TrafficLightColor {
    NONE(0), RED(0xFF2A1E), YELLOW(0xFFC21A), GREEN(0x2AE06A), F0(0xFFFFFF), F4(0xFFFFFF), F1_F2_F3_F5(0xFFFFFF);

    private final int rgb;

    TrafficLightColor(int rgb) {
        this.rgb = rgb;
    }

    public int getRgb() {
        return rgb;
    }

    private TrafficLightColor base() {
        return this == F0 ? RED : this == F4 ? YELLOW : this == F1_F2_F3_F5 ? GREEN : this;
    }

    /** True for the same colour, and between a tram signal and the colour it stands for. */
    public boolean isSimilar(TrafficLightColor other) {
        return base() == other.base();
    }

    /** One bit per colour ordinal. */
    public static int mask(Collection<TrafficLightColor> colors) {
        int mask = 0;
        for (TrafficLightColor color : colors) mask |= 1 << color.ordinal();
        return mask;
    }

    public static EnumSet<TrafficLightColor> of(int mask) {
        EnumSet<TrafficLightColor> set = EnumSet.noneOf(TrafficLightColor.class);
        for (TrafficLightColor color : values()) if (color != NONE && (mask & 1 << color.ordinal()) != 0) set.add(color);
        return set;
    }
}
