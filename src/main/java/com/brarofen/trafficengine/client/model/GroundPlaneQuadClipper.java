package com.brarofen.trafficengine.client.model;

import java.util.ArrayList;
import java.util.List;

/** Cuts baked quads at the ground plane y = 0 of their block, keeping the part above it. */
public final class GroundPlaneQuadClipper {
    private static final float EPSILON = 1.0E-5F;

    private GroundPlaneQuadClipper() {
    }

    /**
     * Four vertices of length / 4 ints each, position in ints 0-2 and uv in 4-5. A quad wholly
     * above the plane comes back as the same array, one wholly below as nothing, and a cut one as
     * one or two quads (a triangle repeats its last vertex).
     */
    public static Iterable<int[]> clip(int[] vertexData) {
        int stride = vertexData.length / 4;
        boolean above = true, below = true;
        for (int i = 0; i < 4; i++) {
            float y = y(vertexData, i * stride);
            above &= y >= -EPSILON;
            below &= y <= EPSILON;
        }
        if (above) return List.of(vertexData);
        if (below) return List.of();
        List<int[]> polygon = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            int[] a = vertex(vertexData, i, stride), b = vertex(vertexData, (i + 1) % 4, stride);
            float ya = y(a, 0), yb = y(b, 0);
            if (ya >= 0) polygon.add(a);
            // A corner on the plane is kept as it is, never cut again.
            if (ya > 0 && yb < 0 || ya < 0 && yb > 0) polygon.add(cut(a, b, ya / (ya - yb)));
        }
        List<int[]> quads = new ArrayList<>();
        // A fan from the first vertex: 3 corners give one quad, 4 one, 5 two.
        for (int start = 1; start < polygon.size() - 1; start += 2) {
            int[] quad = new int[stride * 4];
            for (int k = 0; k < 4; k++)
                System.arraycopy(k == 0 ? polygon.get(0) : polygon.get(Math.min(start + k - 1, polygon.size() - 1)),
                        0, quad, k * stride, stride);
            quads.add(quad);
        }
        return quads;
    }

    private static float y(int[] data, int offset) {
        return Float.intBitsToFloat(data[offset + 1]);
    }

    private static int[] vertex(int[] data, int index, int stride) {
        int[] vertex = new int[stride];
        System.arraycopy(data, index * stride, vertex, 0, stride);
        return vertex;
    }

    /** The point at t along a to b, with y exactly 0; colour, light and normal stay those of a. */
    private static int[] cut(int[] a, int[] b, float t) {
        int[] vertex = a.clone();
        for (int i : new int[] {0, 2, 4, 5}) {
            float from = Float.intBitsToFloat(a[i]);
            vertex[i] = Float.floatToRawIntBits(from + (Float.intBitsToFloat(b[i]) - from) * t);
        }
        vertex[1] = Float.floatToRawIntBits(0F);
        return vertex;
    }
}
