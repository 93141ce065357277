// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.renderer.texture;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

/** Hands out one sprite per name, made on first request. */
public class TextureAtlas {
    public static final ResourceLocation f_118259_ = new ResourceLocation("minecraft", "textures/atlas/blocks.png");
    private final Map<ResourceLocation, TextureAtlasSprite> f_118264_ = new ConcurrentHashMap<>();

    public TextureAtlas(ResourceLocation location) {}

    public TextureAtlasSprite m_118316_(ResourceLocation name) {
        return f_118264_.computeIfAbsent(name, TextureAtlasSprite::new);
    }
}
