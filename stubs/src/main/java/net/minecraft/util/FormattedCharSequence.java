// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSequence {
    boolean m_13731_(FormattedCharSink sink);
    static FormattedCharSequence m_13693_(int codepoint, Style style) { return sink -> sink.m_6411_(0, style, codepoint); }
}
