// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Tooltip {
    private final Component f_256766_;
    private Tooltip(Component message) { f_256766_ = message; }
    public static Tooltip m_257550_(Component message) { return new Tooltip(message); }
    @Override public String toString() { return f_256766_.getString(); }
}
