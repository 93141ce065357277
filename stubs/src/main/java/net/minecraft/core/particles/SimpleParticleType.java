// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) { super(overrideLimiter); }
    @Override public SimpleParticleType m_6012_() { return this; }
    @Override public String toString() { return String.valueOf(BuiltInRegistries.f_257034_.m_7981_(this)); }
}
