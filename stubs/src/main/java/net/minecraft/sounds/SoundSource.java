// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.sounds;

public enum SoundSource { BLOCKS, PLAYERS }
