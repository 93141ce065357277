// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client;

import net.minecraft.util.FormattedCharSequence;

/** Every glyph is 6 units wide, as the stand-in font's glyphs are. */
public class StringSplitter {
    public float m_92336_(FormattedCharSequence text) {
        int[] count = {0};
        text.m_13731_((index, style, codepoint) -> {
            count[0]++;
            return true;
        });
        return count[0] * 6F;
    }
}
