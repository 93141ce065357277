package com.brarofen.trafficengine.client.gui;

import com.brarofen.trafficengine.client.gui.components.TECloseButton;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Base of the mod's windows: a centred window of a fixed size with a close button in its header. */
public abstract class TrafficEngineScreen extends Screen {
    protected int left;
    protected int top;
    protected int windowWidth;
    protected int windowHeight;

    protected TrafficEngineScreen(Component title) {
        super(title);
    }

    /** Centres a window of the given size in the current (logical) screen size. */
    protected void layoutWindow(int width, int height) {
        windowWidth = width;
        windowHeight = height;
        left = (f_96543_ - width) / 2;
        top = (f_96544_ - height) / 2;
    }

    /** The close button sits at the right end of the 36 px header band. */
    protected void addCloseButton() {
        m_142416_(new TECloseButton(left + windowWidth - 30, top + 7, 22, 22, b -> m_7379_()));
    }
}
