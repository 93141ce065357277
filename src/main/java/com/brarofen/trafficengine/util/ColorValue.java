package com.brarofen.trafficengine.util;

/** An ARGB colour value. */
public final class ColorValue {
    public static final ColorValue WHITE = new ColorValue(0xFFFFFFFF);
    public static final ColorValue BLACK = new ColorValue(0xFF000000);

    private final int argb;

    public ColorValue(int argb) {
        this.argb = argb;
    }

    public int getAsARGB() {
        return argb;
    }

    /** Returns ifDark when the base's luminance (0..1) is below the threshold, else ifLight. */
    public static ColorValue pickBasedOnBrightness(ColorValue base, ColorValue ifDark, ColorValue ifLight, float threshold) {
        int c = base.argb;
        float luminance = (0.299F * (c >> 16 & 255) + 0.587F * (c >> 8 & 255) + 0.114F * (c & 255)) / 255F;
        return luminance < threshold ? ifDark : ifLight;
    }
}
