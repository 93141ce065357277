/*
 * Lays out and runs an editor screen on a logical canvas of at least 608x356 that is scaled down
 * to the real screen. The size fields are swapped to logical values only while initEditor runs.
 * beginWindow pushes a matrix scaled by uiScale and finishWindow pops it, so the two must be
 * called in pairs around rendering. Mouse coordinates from input are divided by uiScale to match
 * the logical layout.
 */
package com.brarofen.trafficengine.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class ScaledTrafficEngineScreen extends TrafficEngineScreen {

    private float uiScale = 1F;

    protected ScaledTrafficEngineScreen(Component title) {
        super(title);
    }

    /**
     * Lays the editor out on a logical canvas of at least 608x356, shrinking it by
     * uiScale when the real screen is smaller, then restores the real screen size.
     */
    @Override
    protected final void m_7856_() {
        // The real size is saved so it can be restored after initEditor; a 456x267 screen gives
        // uiScale 0.75 and a logical size of 608x356, and any larger screen keeps uiScale 1.
        int actualWidth = f_96543_;
        int actualHeight = f_96544_;
        uiScale = Math.min(1F, Math.min(f_96543_ / 608.0F, f_96544_ / 356.0F));
        this.f_96543_ = Math.round(actualWidth / uiScale);
        this.f_96544_ = Math.round(actualHeight / uiScale);
        initEditor();
        this.f_96543_ = actualWidth;
        this.f_96544_ = actualHeight;
    }

    protected abstract void initEditor();

    protected void refreshEditor() {
        // Calling m_7856_ again recomputes uiScale from the current size before rebuilding.
        m_169413_();
        m_7856_();
    }

    protected void beginWindow(GuiGraphics g) {
        // This fill comes before the scaled push, so it covers the real screen size.
        g.m_280509_(0, 0, f_96543_, f_96544_, 0x700E100E);
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(uiScale, uiScale, 1F);
        TEChrome.draw(g, f_96547_, left, top, windowWidth, windowHeight, f_96539_);
    }

    protected void finishWindow(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The mouse is converted to logical coordinates before super.m_88315_ runs, and the pushed
        // matrix is popped only afterwards.
        super.m_88315_(g, (int) (mouseX / uiScale), (int) (mouseY / uiScale), partialTick);
        g.m_280168_().m_85849_();
    }

    protected double editorCoordinate(double value) {
        // Subclasses use this to turn real-screen coordinates into logical ones.
        return value / uiScale;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return super.m_6375_(mouseX / uiScale, mouseY / uiScale, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return super.m_6348_(mouseX / uiScale, mouseY / uiScale, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button,
            double dragX, double dragY) {
        return super.m_7979_(mouseX / uiScale, mouseY / uiScale, button,
                dragX / uiScale, dragY / uiScale);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double scrollY) {
        // The scroll amount is not scaled here, unlike the drag deltas above.
        return super.m_6050_(mouseX / uiScale, mouseY / uiScale, scrollY);
    }

    @Override
    public void m_94757_(double mouseX, double mouseY) {
        super.m_94757_(mouseX / uiScale, mouseY / uiScale);
    }
}
