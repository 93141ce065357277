// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35934_; // invulnerable
    public boolean f_35937_; // instabuild (creative)
    public boolean f_35938_ = true; // mayBuild
}
