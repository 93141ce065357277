// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public class ParticleTypes {
    public static final SimpleParticleType f_123762_ = Registry.m_122961_(BuiltInRegistries.f_257034_, "smoke", new SimpleParticleType(false));
}
