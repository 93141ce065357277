package com.brarofen.trafficengine.client.lighting;

/**
 * Coloured light packed into 15 bits, so it fits a short: red in bits 10-14, green in 5-9, blue
 * in 0-4, each a light level 0-15. 0 is dark.
 */
public final class RgbLightMath {
    private RgbLightMath() {
    }

    public static int red(int light) {
        return light >> 10 & 31;
    }

    public static int green(int light) {
        return light >> 5 & 31;
    }

    public static int blue(int light) {
        return light & 31;
    }

    private static int pack(int red, int green, int blue) {
        return red << 10 | green << 5 | blue;
    }

    /** A source of an RGB colour (alpha ignored) at a strength 0-15: 0xFF0000 at 4 gives red 4. */
    public static int emission(int rgb, int strength) {
        int s = Math.max(0, Math.min(15, strength));
        return pack(Math.round((rgb >> 16 & 255) * s / 255f), Math.round((rgb >> 8 & 255) * s / 255f),
                Math.round((rgb & 255) * s / 255f));
    }

    /** One block further: each channel drops a level. */
    public static int decay(int light) {
        return pack(Math.max(0, red(light) - 1), Math.max(0, green(light) - 1), Math.max(0, blue(light) - 1));
    }

    /** The brighter of two lights per channel. */
    public static int merge(int a, int b) {
        return pack(Math.max(red(a), red(b)), Math.max(green(a), green(b)), Math.max(blue(a), blue(b)));
    }

    /** The brightest channel, 0-15. */
    public static int maximum(int light) {
        return Math.max(red(light), Math.max(green(light), blue(light)));
    }

    /**
     * Multiplier of one colour channel of a face: 1 for the light's brightest channel, lower for
     * the others, by how much the coloured light outshines the block and sky light there.
     */
    public static float factor(int channel, int light, int block, int sky) {
        int max = maximum(light);
        if (max == 0) return 1f;
        float share = max / (float) Math.max(max, Math.max(block, sky));
        return 1f - share * (1f - channel / (float) max);
    }
}
