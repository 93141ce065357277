// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level.block;

/** Block sound groups; the stand-in plays no block sounds of its own. */
public class SoundType {
    public static final SoundType f_56742_ = new SoundType(), f_56743_ = new SoundType(), f_56749_ = new SoundType(),
        f_56754_ = new SoundType(), f_56739_ = new SoundType();
}
