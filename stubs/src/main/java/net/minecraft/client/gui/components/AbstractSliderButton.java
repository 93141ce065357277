// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        f_93577_ = value;
    }

    protected abstract void m_5695_();
    protected abstract void m_5697_();

    private void setValue(double value) {
        double old = f_93577_;
        f_93577_ = Math.max(0, Math.min(1, value));
        if (old != f_93577_) m_5697_();
        m_5695_();
    }

    private void setValueFromMouse(double mouseX) { setValue((mouseX - (m_252754_() + 4)) / (f_93618_ - 8)); }

    @Override public void m_5716_(double mouseX, double mouseY) { setValueFromMouse(mouseX); }
    @Override protected void m_7212_(double mouseX, double mouseY, double dragX, double dragY) { setValueFromMouse(mouseX); }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (key != 263 && key != 262) return false;
        setValue(f_93577_ + (key == 263 ? -1F : 1F) / (f_93618_ - 8));
        return true;
    }

    /**
     * Plain fills stand in for Minecraft's slider textures: a black track and an 8-wide knob at
     * value × (width − 8), so 0.5 on width 108 puts it 50 in.
     */
    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_(), knob = x + (int) (f_93577_ * (f_93618_ - 8));
        graphics.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF000000);
        graphics.m_280509_(knob, y, knob + 8, y + f_93619_, m_198029_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), x + f_93618_ / 2, y + (f_93619_ - 8) / 2, 0xFFFFFFFF);
    }
}
