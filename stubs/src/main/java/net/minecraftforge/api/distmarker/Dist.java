// Host stand-in (Forge): plain replacement written from the mod's callers.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT
}
