// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package com.mojang.blaze3d.vertex;

/** No GPU here: a finished buffer is dropped. */
public class BufferUploader {
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {}
}
