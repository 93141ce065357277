// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    protected ParticleType(boolean overrideLimiter) {}
}
