// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import org.joml.Vector4f;

/**
 * Nothing reaches a screen here: each text, fill and blit is written to {@link #drawn}, at the
 * screen position the current pose gives it, and each batch of buffered vertices when flushed.
 */
public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();
    private final PoseStack f_279612_ = new PoseStack();
    private final MultiBufferSource.BufferSource f_279627_;
    private float[] color = {1, 1, 1, 1};

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource buffers) {
        f_279627_ = buffers;
    }

    public PoseStack m_280168_() { return f_279612_; }
    public MultiBufferSource.BufferSource m_280091_() { return f_279627_; }

    public void m_280262_() {
        f_279627_.builders.forEach((type, builder) -> {
            if (!builder.vertices.isEmpty()) drawn.add("batch " + type + " " + builder.vertices.size() + " vertices");
        });
        f_279627_.m_109911_();
    }

    private String at(float x, float y) {
        Vector4f p = f_279612_.m_85850_().m_252922_().transform(new Vector4f(x, y, 0, 1));
        return Math.round(p.x()) + "," + Math.round(p.y());
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        drawn.add(String.format("fill %s..%s #%08X", at(Math.min(x1, x2), Math.min(y1, y2)), at(Math.max(x1, x2), Math.max(y1, y2)), argb));
    }

    public int m_280056_(Font font, String text, int x, int y, int argb, boolean shadow) {
        if (text == null) return 0;
        drawn.add(String.format("text %s #%08X \"%s\"", at(x, y), argb, text));
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    public int m_280614_(Font font, Component text, int x, int y, int argb, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, argb, shadow);
    }

    public void m_280653_(Font font, Component text, int x, int y, int argb) {
        m_280614_(font, text, x - font.m_92852_(text) / 2, y, argb, true);
    }

    /**
     * Breaks only at single spaces, so a newline stays inside its line and a word wider than width
     * is never split; Minecraft's drawWordWrap uses the font's line splitter, which does both.
     */
    public void m_280554_(Font font, FormattedText text, int x, int y, int width, int argb) {
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            if (line.length() > 0 && font.m_92895_(line + " " + word) > width) {
                m_280056_(font, line.toString(), x, y, argb, false);
                y += font.f_92710_;
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " " : "").append(word);
        }
        if (line.length() > 0) m_280056_(font, line.toString(), x, y, argb, false);
    }

    /**
     * Only stored for the blit log lines; Minecraft's setColor sets the render system's shader
     * colour, tinting everything drawn after it.
     */
    public void m_280246_(float r, float g, float b, float a) { color = new float[] {r, g, b, a}; }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        drawn.add(String.format("blit %s %s %dx%d uv %.0f,%.0f of %dx%d tint %.2f,%.2f,%.2f,%.2f", texture, at(x, y),
                width, height, u, v, textureWidth, textureHeight, color[0], color[1], color[2], color[3]));
    }
}
