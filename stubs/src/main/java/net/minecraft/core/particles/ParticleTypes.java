// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("minecraft:smoke");
}
