// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.util.FormattedCharSequence;

/** A literal text, or a translation key with arguments (resolved from the en_us files), and a style. */
public class MutableComponent implements Component {
    @Nullable private final String literal, key;
    private final Object[] args;
    private Style style = Style.f_131099_;
    MutableComponent(@Nullable String literal, @Nullable String key, Object[] args) { this.literal = literal; this.key = key; this.args = args; }

    @Override public String getString() {
        if (literal != null) return literal;
        Object[] resolved = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
        String pattern = Language.m_128107_().m_6834_(key);
        try {
            return String.format(pattern, resolved);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }
    public MutableComponent m_130940_(ChatFormatting f) { style = style.m_131157_(f); return this; }
    @Override public FormattedCharSequence m_7532_() {
        String text = getString();
        return sink -> {
            for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i)))
                if (!sink.m_6411_(i, style, text.codePointAt(i))) return false;
            return true;
        };
    }
    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(literal, c.literal) && Objects.equals(key, c.key) && Arrays.equals(args, c.args) && style.equals(c.style);
    }
    @Override public int hashCode() { return Objects.hash(literal, key, style); }
    /**
     * This gives the resolved text, whereas the game's toString describes the structure, such as
     * literal{text}.
     */
    @Override public String toString() { return getString(); }
}
