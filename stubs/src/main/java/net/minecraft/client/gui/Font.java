// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.StringSplitter;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import org.joml.Matrix4f;

/**
 * A fixed-width font: every glyph advances 6 units and is drawn as one 5x8 quad, lines are 9 high.
 * The glyph's UVs are its cell in a 16x16 grid of 256-glyph pages.
 */
public class Font {
    private static final ResourceLocation PAGE = new ResourceLocation("minecraft", "font/default");
    public final int f_92710_ = 9;
    private final StringSplitter f_92713_ = new StringSplitter();

    /**
     * Counts every code point at 6 units, section-sign formatting codes included; Minecraft's
     * width skips those codes, and a null string is 0 in both.
     */
    public int m_92895_(String text) { return text == null ? 0 : text.codePointCount(0, text.length()) * 6; }
    public int m_92852_(FormattedText text) { return m_92895_(text.getString()); }
    public StringSplitter m_92865_() { return f_92713_; }

    public String m_92834_(String text, int width) {
        int n = Math.max(0, Math.min(text.codePointCount(0, text.length()), width / 6));
        return text.substring(0, text.offsetByCodePoints(0, n));
    }

    /**
     * The background argument is ignored here; Minecraft's drawInBatch fills a background behind
     * the text when it is not zero.
     */
    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f pose,
            MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        return draw(text.codePoints().toArray(), x, y, color, shadow, pose, buffers, mode, light);
    }

    public int m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f pose,
            MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        return m_271703_(text.getString(), x, y, color, shadow, pose, buffers, mode, background, light);
    }

    public int m_272191_(FormattedCharSequence text, float x, float y, int color, boolean shadow, Matrix4f pose,
            MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        StringBuilder s = new StringBuilder();
        text.m_13731_((index, style, codepoint) -> {
            s.appendCodePoint(codepoint);
            return true;
        });
        return draw(s.codePoints().toArray(), x, y, color, shadow, pose, buffers, mode, light);
    }

    private int draw(int[] glyphs, float x, float y, int color, boolean shadow, Matrix4f pose,
            MultiBufferSource buffers, DisplayMode mode, int light) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        VertexConsumer consumer = buffers.m_6299_(mode == DisplayMode.POLYGON_OFFSET ? RenderType.m_181444_(PAGE) : RenderType.m_110497_(PAGE));
        if (shadow) glyphs(consumer, glyphs, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000, pose, light);
        glyphs(consumer, glyphs, x, y, color, pose, light);
        return (int) x + glyphs.length * 6 + (shadow ? 1 : 0);
    }

    private static void glyphs(VertexConsumer consumer, int[] glyphs, float x, float y, int color, Matrix4f pose, int light) {
        for (int i = 0; i < glyphs.length; i++) {
            if (glyphs[i] == ' ') continue;
            float x0 = x + i * 6, u = (glyphs[i] & 15) / 16F, v = (glyphs[i] >> 4 & 15) / 16F;
            float[][] corners = {{x0, y, u, v}, {x0, y + 8, u, v + 0.0625F}, {x0 + 5, y + 8, u + 0.0390625F, v + 0.0625F}, {x0 + 5, y, u + 0.0390625F, v}};
            for (float[] c : corners)
                consumer.m_252986_(pose, c[0], c[1], 0).m_193479_(color).m_7421_(c[2], c[3]).m_85969_(light).m_5752_();
        }
    }

    /**
     * Minecraft's DisplayMode also has SEE_THROUGH.
     */
    public enum DisplayMode { NORMAL, POLYGON_OFFSET }
}
