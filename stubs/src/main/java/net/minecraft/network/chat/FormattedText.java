// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
