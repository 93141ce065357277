// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.gui.components;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A one-line text field: typed characters go in at the cursor; Backspace, Delete, arrows, Home and End edit it. */
public class EditBox extends AbstractWidget {
    private final Font f_94092_;
    private String f_94093_ = "";
    private int f_94094_ = 32, f_94095_, f_94101_;
    private boolean f_94096_ = true;
    private int f_94103_ = 0xE0E0E0, f_94104_ = 0x707070;
    @Nullable private Consumer<String> f_94089_;
    private Predicate<String> f_94090_ = Objects::nonNull;
    @Nullable private Component f_256884_;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        f_94092_ = font;
    }

    public void m_94151_(Consumer<String> responder) { f_94089_ = responder; }
    public void m_94153_(Predicate<String> filter) { f_94090_ = filter; }
    public void m_94202_(int color) { f_94103_ = color; }
    public void m_94205_(int color) { f_94104_ = color; }
    public void m_94182_(boolean bordered) { f_94096_ = bordered; }
    public boolean m_94213_() { return f_93624_; }
    public int m_94210_() { return f_94096_ ? f_93618_ - 8 : f_93618_; }
    public void m_257771_(Component hint) { f_256884_ = hint; }
    public void m_94120_() { f_94095_++; }

    public void m_94199_(int max) {
        f_94094_ = max;
        if (f_94093_.length() > max) changed(f_94093_.substring(0, max), max);
    }

    public void m_94144_(String value) {
        if (!f_94090_.test(value)) return;
        value = value.length() > f_94094_ ? value.substring(0, f_94094_) : value;
        changed(value, value.length());
    }

    private void changed(String value, int cursor) {
        f_94093_ = value;
        f_94101_ = cursor;
        if (f_94089_ != null) f_94089_.accept(value);
    }

    private void edit(String value, int cursor) {
        if (f_94090_.test(value)) changed(value, cursor);
    }

    public void m_94164_(String text) {
        text = text.substring(0, Math.min(text.length(), Math.max(0, f_94094_ - f_94093_.length())));
        edit(f_94093_.substring(0, f_94101_) + text + f_94093_.substring(f_94101_), f_94101_ + text.length());
    }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        if (!f_93624_ || !m_93696_() || c < ' ' || c == 127 || c == '\u00a7') return false;
        m_94164_(Character.toString(c));
        return true;
    }

    /**
     * Handles only Backspace, Delete, the arrows, Home and End, one character at a time;
     * Minecraft's EditBox also has select all, copy, cut, paste, Shift selection and Control word
     * moves.
     */
    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (!f_93624_ || !m_93696_()) return false;
        int n = f_94093_.length();
        switch (key) {
            case 259 -> { if (f_94101_ > 0) edit(f_94093_.substring(0, f_94101_ - 1) + f_94093_.substring(f_94101_), f_94101_ - 1); }
            case 261 -> { if (f_94101_ < n) edit(f_94093_.substring(0, f_94101_) + f_94093_.substring(f_94101_ + 1), f_94101_); }
            case 262 -> f_94101_ = Math.min(n, f_94101_ + 1);
            case 263 -> f_94101_ = Math.max(0, f_94101_ - 1);
            case 268 -> f_94101_ = 0;
            case 269 -> f_94101_ = n;
            default -> { return false; }
        }
        return true;
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!m_94213_()) return;
        int x = m_252754_(), y = m_252907_();
        if (f_94096_) {
            graphics.m_280509_(x - 1, y - 1, x + f_93618_ + 1, y + f_93619_ + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
            graphics.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF000000);
            x += 4;
            y += (f_93619_ - 8) / 2;
        }
        // Always shows the value from its start, cut to the inner width, where Minecraft scrolls
        // it to keep the cursor in view; so the caret is drawn only while the cursor lies in that
        // prefix.
        String shown = f_94092_.m_92834_(f_94093_, m_94210_());
        graphics.m_280056_(f_94092_, shown, x, y, f_93623_ ? f_94103_ : f_94104_, true);
        if (f_94093_.isEmpty() && !m_93696_() && f_256884_ != null)
            graphics.m_280056_(f_94092_, f_256884_.getString(), x, y, f_94103_, true);
        if (m_93696_() && f_94095_ / 6 % 2 == 0 && f_94101_ <= shown.length()) {
            int cx = x + f_94092_.m_92895_(f_94093_.substring(0, f_94101_));
            graphics.m_280509_(cx, y - 1, cx + 1, y + 9, 0xFFD0D0D0);
        }
    }

    @Override public String toString() { return super.toString() + " value \"" + f_94093_ + "\""; }
}
