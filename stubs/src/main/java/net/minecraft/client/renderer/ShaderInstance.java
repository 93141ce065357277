// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.renderer;

public class ShaderInstance {
    private final String name;
    public ShaderInstance(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
