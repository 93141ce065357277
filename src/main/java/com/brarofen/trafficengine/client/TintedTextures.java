package com.brarofen.trafficengine.client;

/** Colours worked out from painted textures and strokes. */
public final class TintedTextures {
    private TintedTextures() {
    }

    /**
     * The map colour of a block top: the base colour mixed with the stroke colour by the share of
     * the top the stroke quads cover (12 floats each, x and z in 0..1). No strokes give the base.
     */
    public static int strokeMapColor(int base, int stroke, float[] topVertices) {
        double area = 0;
        for (int i = 0; i + 11 < topVertices.length; i += 12) {
            double twice = 0;
            for (int v = 0; v < 4; v++) {
                int a = i + v * 3, b = i + (v + 1) % 4 * 3;
                twice += topVertices[a] * topVertices[b + 2] - topVertices[b] * topVertices[a + 2];
            }
            area += Math.abs(twice) / 2;
        }
        double share = Math.min(1, area);
        int color = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int from = base >>> shift & 255, to = stroke >>> shift & 255;
            color |= (int) Math.round(from + (to - from) * share) << shift;
        }
        return color;
    }
}
