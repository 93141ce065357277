package com.brarofen.trafficengine.block.data;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/** Outline of a traffic sign plate; every shape but MISC has a standard back texture. */
public enum TrafficSignShape implements StringRepresentable {
    CIRCLE, TRIANGLE, SQUARE, DIAMOND, OCTAGON, MISC;

    @Override
    public String m_7912_() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** The shape with this serialized name, or MISC for an unknown one. */
    public static TrafficSignShape byName(String name) {
        for (TrafficSignShape shape : values()) if (shape.m_7912_().equals(name)) return shape;
        return MISC;
    }
}
