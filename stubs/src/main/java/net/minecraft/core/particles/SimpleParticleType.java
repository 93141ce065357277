// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions {
    private final String name;
    SimpleParticleType(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
