// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Button extends AbstractButton {
    protected final OnPress f_93717_;

    /**
     * Ignores the narration argument, which Minecraft's Button keeps for its narration.
     */
    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
        super(x, y, width, height, message);
        f_93717_ = onPress;
    }

    @Override public void m_5691_() { f_93717_.m_93750_(this); }

    public interface OnPress { void m_93750_(Button button); }
    public interface CreateNarration { MutableComponent m_253229_(Supplier<MutableComponent> message); }
}
