// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Button extends AbstractButton {
    protected final OnPress f_93717_;
    protected final CreateNarration f_252438_;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
        super(x, y, width, height, message);
        f_93717_ = onPress;
        f_252438_ = narration;
    }

    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

    @Override public void m_5691_() { f_93717_.m_93750_(this); }

    public interface OnPress { void m_93750_(Button button); }
    public interface CreateNarration { MutableComponent m_253229_(Supplier<MutableComponent> message); }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        @Nullable private Tooltip tooltip;
        private int x, y, width = 150, height = 20;

        public Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252794_(int x, int y) { this.x = x; this.y = y; return this; }
        public Builder m_253046_(int width, int height) { this.width = width; this.height = height; return this; }
        public Builder m_252987_(int x, int y, int width, int height) { return m_252794_(x, y).m_253046_(width, height); }
        public Builder m_257505_(@Nullable Tooltip tooltip) { this.tooltip = tooltip; return this; }

        public Button m_253136_() {
            Button button = new Button(x, y, width, height, message, onPress, Supplier::get);
            button.m_257544_(tooltip);
            return button;
        }
    }
}
