// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.damagesource;

/** The damage sources of a level (Level.m_269111_). */
public class DamageSources {
    private final DamageSource hotFloor = new DamageSource("hotFloor");

    public DamageSource m_269047_() { return hotFloor; }
}
