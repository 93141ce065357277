// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    private final String name;
    public VertexFormat(String name) { this.name = name; }
    @Override public String toString() { return name; }
    public enum Mode { QUADS }
}
