// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.gui.components;

import javax.annotation.Nullable;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    public int f_93618_;
    protected int f_93619_;
    private int f_93620_, f_93621_;
    private Component f_93614_;
    protected boolean f_93622_;
    public boolean f_93623_ = true, f_93624_ = true;
    private boolean f_93616_;
    @Nullable private Tooltip f_256816_;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        f_93620_ = x;
        f_93621_ = y;
        f_93618_ = width;
        f_93619_ = height;
        f_93614_ = message;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        f_93622_ = mouseX >= f_93620_ && mouseY >= f_93621_ && mouseX < f_93620_ + f_93618_ && mouseY < f_93621_ + f_93619_;
        // Minecraft's render also updates the widget's tooltip after drawing; here the tooltip is
        // only stored and shows up in toString, never drawn.
        m_87963_(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    public void m_5716_(double mouseX, double mouseY) {}
    public void m_7691_(double mouseX, double mouseY) {}
    protected void m_7212_(double mouseX, double mouseY, double dragX, double dragY) {}
    protected boolean m_7972_(int button) { return button == 0; }
    protected boolean m_93680_(double x, double y) { return f_93623_ && f_93624_ && in(x, y); }
    private boolean in(double x, double y) { return x >= f_93620_ && y >= f_93621_ && x < f_93620_ + f_93618_ && y < f_93621_ + f_93619_; }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Unlike Minecraft, no click sound is played before the click is handed to m_5716_.
        if (!m_7972_(button) || !m_93680_(mouseX, mouseY)) return false;
        m_5716_(mouseX, mouseY);
        return true;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (!m_7972_(button)) return false;
        m_7691_(mouseX, mouseY);
        return true;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (!m_7972_(button)) return false;
        m_7212_(mouseX, mouseY, dragX, dragY);
        return true;
    }

    @Override public boolean m_5953_(double mouseX, double mouseY) { return f_93623_ && f_93624_ && in(mouseX, mouseY); }
    public boolean m_198029_() { return f_93622_ || f_93616_; }
    @Override public boolean m_93696_() { return f_93616_; }
    @Override public void m_93692_(boolean focused) { f_93616_ = focused; }
    public Component m_6035_() { return f_93614_; }
    public void m_93666_(Component message) { f_93614_ = message; }
    public void m_257544_(@Nullable Tooltip tooltip) { f_256816_ = tooltip; }
    public int m_252754_() { return f_93620_; }
    public int m_252907_() { return f_93621_; }
    public void m_252865_(int x) { f_93620_ = x; }
    public void m_253211_(int y) { f_93621_ = y; }
    public int m_5711_() { return f_93618_; }
    public int m_93694_() { return f_93619_; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + f_93620_ + "," + f_93621_ + " " + f_93618_ + "x" + f_93619_ + " \""
                + f_93614_.getString() + "\"" + (f_93623_ ? "" : " inactive") + (f_93624_ ? "" : " hidden")
                + (f_93616_ ? " focused" : "") + (f_256816_ == null ? "" : " tooltip \"" + f_256816_ + "\"");
    }
}
