package com.brarofen.trafficengine.block.data;

import net.minecraft.util.StringRepresentable;

/** Number of lamps in the head; each lamp takes 5 px, the hitbox spans the housing in pixels. */
public enum TrafficLightModel implements StringRepresentable {
    ONE_LIGHT(1, 10, 16), TWO_LIGHTS(2, 5, 16), THREE_LIGHTS(3, 0, 16), FOUR_LIGHTS(4, -6.5, 16);

    private final int lights;
    private final double bottom;
    private final double top;

    TrafficLightModel(int lights, double bottom, double top) {
        this.lights = lights;
        this.bottom = bottom;
        this.top = top;
    }

    public int getLightsCount() {
        return lights;
    }

    public double getHitboxBottom() {
        return bottom;
    }

    public double getHitboxTop() {
        return top;
    }

    @Override
    public String m_7912_() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
