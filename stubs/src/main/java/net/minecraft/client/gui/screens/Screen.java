// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/** Mouse events go to the child under the pointer (a click also focuses it); keys and typed characters to the focused one. */
public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component f_96539_;
    private final List<GuiEventListener> f_96540_ = new ArrayList<>();
    private final List<Renderable> f_169369_ = new ArrayList<>();
    @Nullable protected Minecraft f_96541_;
    public int f_96543_, f_96544_;
    protected Font f_96547_;
    @Nullable private GuiEventListener f_94675_;
    private boolean f_94676_;

    protected Screen(Component title) { f_96539_ = title; }

    public Component m_96636_() { return f_96539_; }
    public List<GuiEventListener> m_6702_() { return f_96540_; }

    public final void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        m_169413_();
        m_7522_(null);
        m_7856_();
    }

    protected void m_7856_() {}
    public void m_86600_() {}
    public void m_7379_() { f_96541_.m_91152_(null); }
    public boolean m_6913_() { return true; }
    /** No keyboard here: Shift is never held. */
    public static boolean m_96638_() { return false; }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : List.copyOf(f_169369_)) renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        f_169369_.add(widget);
        f_96540_.add(widget);
        return widget;
    }

    protected void m_169411_(GuiEventListener widget) {
        if (widget instanceof Renderable renderable) f_169369_.remove(renderable);
        f_96540_.remove(widget);
    }

    protected void m_169413_() {
        f_169369_.clear();
        f_96540_.clear();
    }

    @Nullable public GuiEventListener m_7222_() { return f_94675_; }

    public void m_7522_(@Nullable GuiEventListener listener) {
        if (f_94675_ != null) f_94675_.m_93692_(false);
        if (listener != null) listener.m_93692_(true);
        f_94675_ = listener;
    }

    public void m_264313_(GuiEventListener listener) { m_7522_(listener); }
    @Override public void m_93692_(boolean focused) {}
    @Override public boolean m_93696_() { return f_94675_ != null; }

    private Optional<GuiEventListener> childAt(double mouseX, double mouseY) {
        return List.copyOf(f_96540_).stream().filter(child -> child.m_5953_(mouseX, mouseY)).findFirst();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : List.copyOf(f_96540_)) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                m_7522_(child);
                if (button == 0) f_94676_ = true;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        f_94676_ = false;
        return childAt(mouseX, mouseY).filter(child -> child.m_6348_(mouseX, mouseY, button)).isPresent();
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return f_94675_ != null && f_94676_ && button == 0 && f_94675_.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return childAt(mouseX, mouseY).filter(child -> child.m_6050_(mouseX, mouseY, delta)).isPresent();
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        // Only Escape is handled here before the focused child; Minecraft's Screen also turns Tab
        // and the arrow keys into focus navigation between children.
        if (key == 256 && m_6913_()) {
            m_7379_();
            return true;
        }
        return f_94675_ != null && f_94675_.m_7933_(key, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char c, int modifiers) { return f_94675_ != null && f_94675_.m_5534_(c, modifiers); }
}
