// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSink {
    boolean m_6411_(int position, Style style, int codepoint);
}
