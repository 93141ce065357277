// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft;

import javax.annotation.Nullable;

public enum ChatFormatting {
    GRAY(0xAAAAAA), DARK_GRAY(0x555555), BOLD(null);

    @Nullable private final Integer color;
    ChatFormatting(@Nullable Integer color) { this.color = color; }
    @Nullable public Integer m_126665_() { return color; }
}
