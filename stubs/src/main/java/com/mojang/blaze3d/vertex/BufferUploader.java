// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/** No GPU here: each finished buffer is kept in {@link #drawn}, in order, for the game to print. */
public class BufferUploader {
    public static final List<BufferBuilder.RenderedBuffer> drawn = new ArrayList<>();

    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) { drawn.add(buffer); }
}
