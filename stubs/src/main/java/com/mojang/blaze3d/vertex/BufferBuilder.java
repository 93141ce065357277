// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/** Records the vertices it is given, so what was drawn can be read back. */
public class BufferBuilder implements VertexConsumer {
    public final List<Vertex> vertices = new ArrayList<>();
    private boolean building;
    private VertexFormat.Mode mode;
    private float x, y, z, u, v, nx, ny, nz;
    private int color = -1, overlay, light;

    /**
     * The capacity is ignored here, whereas the game's builder allocates a byte buffer of that
     * size; vertices go to a list instead of bytes.
     */
    public BufferBuilder(int capacity) {}

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) throw new IllegalStateException("Already building!");
        building = true;
        this.mode = mode;
        vertices.clear();
    }

    public RenderedBuffer m_231175_() {
        if (!building) throw new IllegalStateException("Not building!");
        building = false;
        RenderedBuffer done = new RenderedBuffer(mode, List.copyOf(vertices));
        vertices.clear();
        return done;
    }

    @Override public VertexConsumer m_5483_(double x, double y, double z) { this.x = (float) x; this.y = (float) y; this.z = (float) z; return this; }
    @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { color = a << 24 | r << 16 | g << 8 | b; return this; }
    @Override public VertexConsumer m_7421_(float u, float v) { this.u = u; this.v = v; return this; }
    @Override public VertexConsumer m_7122_(int u, int v) { overlay = u | v << 16; return this; }
    @Override public VertexConsumer m_7120_(int u, int v) { light = u | v << 16; return this; }
    @Override public VertexConsumer m_5601_(float x, float y, float z) { nx = x; ny = y; nz = z; return this; }

    @Override
    public void m_5752_() {
        vertices.add(new Vertex(x, y, z, color, u, v, overlay, light, nx, ny, nz));
        color = -1;
        overlay = light = 0;
        u = v = nx = ny = nz = 0;
    }

    public record Vertex(float x, float y, float z, int color, float u, float v, int overlay, int light,
            float nx, float ny, float nz) {
        @Override public String toString() {
            return String.format("(%.3f %.3f %.3f) #%08X uv %.3f,%.3f light %X", x, y, z, color, u, v, light);
        }
    }

    /** A finished buffer: its mode and vertices. */
    public record RenderedBuffer(VertexFormat.Mode mode, List<Vertex> vertices) {}
}
