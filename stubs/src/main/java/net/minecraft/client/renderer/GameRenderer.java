// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.renderer;

public class GameRenderer {
    private static final ShaderInstance f_172578_ = new ShaderInstance("position_color");
    public static ShaderInstance m_172811_() { return f_172578_; }
}
