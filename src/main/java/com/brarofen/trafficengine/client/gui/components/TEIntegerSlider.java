/*
 * Maps a 0–1 slider position to integers from `min` to `max` in multiples of `step`. The
 * constructor seeds the position from `value`, clamps it and builds the first caption. `m_5695_`
 * rebuilds the caption from `intValue`, `refreshCaption` re-runs it, and `m_5697_` hands
 * `intValue` to `change`. Rendering draws its own surface, track, filled part, knob and a trimmed,
 * centred caption.
 */
package com.brarofen.trafficengine.client.gui.components;

import java.util.function.IntConsumer;
import java.util.function.IntFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public class TEIntegerSlider extends AbstractSliderButton {

    private final int min;
    private final int max;
    private final int step;
    private final IntFunction<Component> caption;
    private final IntConsumer change;

    public TEIntegerSlider(int x, int y, int width, int min, int max, int step, int value, IntFunction<Component> caption, IntConsumer change) {
        // `Math.max(1, …)` avoids dividing by zero when `min` equals `max`; `min` 0, `max` 10 and
        // `value` 15 give 1.5 here.
        super(x, y, width, 20, Component.m_237119_(), (double) (value - min) / Math.max(1, max - min));
        this.min = min;
        this.max = max;
        this.step = step;
        this.caption = caption;
        this.change = change;
        // Clamping after `super` brings an out-of-range `value`, such as that 1.5, back to 0–1.
        this.f_93577_ = Mth.m_14008_(this.f_93577_, 0.0D, 1.0D);
        m_5695_();
    }

    public int intValue() {
        int value = this.min + (int) Math.round(this.f_93577_ * (this.max - this.min) / this.step) * this.step;
        // Rounding can overshoot: with `max` 10, `step` 4 and position 1, 2.5 rounds to 3, giving
        // 12, which this clamps to 10.
        return Mth.m_14045_(value, this.min, this.max);
    }

    public void refreshCaption() {
        m_5695_();
    }

    @Override
    protected void m_5695_() {
        // With a null caption, the message stays as previously set.
        if (this.caption != null) {
            m_93666_(this.caption.apply(intValue()));
        }
    }

    @Override
    protected void m_5697_() {
        this.change.accept(intValue());
    }

    @Override
    public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        TEPanel.surface(g, m_252754_(), m_252907_(), this.f_93618_, this.f_93619_, 0xFF1C2226, m_198029_() ? 0xFFABE0D2 : 0xFF5B6970);
        // The knob travels between 4-pixel insets; width 100 at position 0.5 puts it 50 pixels in.
        int knobX = m_252754_() + 4 + (int) Math.round((this.f_93618_ - 8) * this.f_93577_);
        int trackY = m_252907_() + this.f_93619_ - 4;
        g.m_280509_(m_252754_() + 4, trackY, m_252754_() + this.f_93618_ - 4, trackY + 2, 0xFF5B6970);
        g.m_280509_(m_252754_() + 4, trackY, knobX, trackY + 2, 0xFFF2C45C);
        TEPanel.fillRounded(g, knobX - 3, trackY - 2, 6, 6, 0xFFF2C45C);
        Font font = Minecraft.m_91087_().f_91062_;
        // Text is trimmed to the width less 12, then centred.
        String text = font.m_92834_(m_6035_().getString(), this.f_93618_ - 12);
        g.m_280056_(font, text, m_252754_() + (this.f_93618_ - font.m_92895_(text)) / 2, m_252907_() + 3, 0xFFF2F5F3, false);
    }
}
