// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.network.chat;

public class CommonComponents {
    public static final Component f_130656_ = Component.m_237115_("gui.cancel");
}
