// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.network.chat;

import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

/** Colour and bold; a null part inherits from the parent style. */
public final class Style {
    public static final Style f_131099_ = new Style(null, null);
    @Nullable private final Integer color;
    @Nullable private final Boolean bold;
    private Style(@Nullable Integer color, @Nullable Boolean bold) { this.color = color; this.bold = bold; }
    public Style m_131136_(@Nullable Boolean b) { return new Style(color, b); }
    /** Adds one formatting code: BOLD, or a colour. */
    public Style m_131157_(ChatFormatting f) { return f == ChatFormatting.BOLD ? m_131136_(true) : new Style(f.m_126665_(), bold); }
    @Override public boolean equals(Object o) { return o instanceof Style s && Objects.equals(color, s.color) && Objects.equals(bold, s.bold); }
    @Override public int hashCode() { return Objects.hash(color, bold); }
    @Override public String toString() { return "Style{color=" + color + ", bold=" + bold + "}"; }
}
