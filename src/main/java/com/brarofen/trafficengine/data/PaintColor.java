/*
 * Paint colours, each with an ARGB texture colour. A colour's index is its ordinal, and getByIndex
 * maps an index back to the colour.
 */
package com.brarofen.trafficengine.data;

import com.brarofen.trafficengine.util.ColorValue;

import java.util.Locale;

import net.minecraft.network.chat.Component;

/** Paint colours of brushes and painted blocks; NONE (index 0) means unpainted. */
public enum PaintColor {
    /**
     * NONE and WHITE have the same texture colour, so only the index tells them apart.
     */
    NONE(0xFFFFFFFF), WHITE(0xFFFFFFFF), YELLOW(0xFFF2C12E), ORANGE(0xFFE8772E), RED(0xFFC62D2D),
    BLUE(0xFF2D5BC6), GREEN(0xFF3A9A3A), BLACK(0xFF1E1E1E);

    private final ColorValue textureColor;

    PaintColor(int argb) {
        textureColor = new ColorValue(argb);
    }

    public ColorValue getTextureColor() {
        return textureColor;
    }

    /**
     * The index is the ordinal, so reordering the constants changes which colour every stored
     * index means.
     */
    public int getIndex() {
        return ordinal();
    }

    /** Unknown indices read as NONE. */
    public static PaintColor getByIndex(int index) {
        // For example, -1 and 8 both read as NONE.
        return index >= 0 && index < values().length ? values()[index] : NONE;
    }

    public Component getValueTranslation() {
        return Component.m_237115_("color.trafficengine." + name().toLowerCase(Locale.ROOT));
    }
}
