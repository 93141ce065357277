// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    static BufferSource m_109898_(BufferBuilder builder) { return new BufferSource(builder, Map.of()); }

    /** Keeps one recording builder per render type, in the order first asked for, until endBatch. */
    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, BufferBuilder> builders = new LinkedHashMap<>();

        protected BufferSource(BufferBuilder builder, Map<RenderType, BufferBuilder> fixed) {}

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return builders.computeIfAbsent(type, t -> {
                BufferBuilder builder = new BufferBuilder(t.m_110507_());
                builder.m_166779_(t.m_173186_(), t.m_110508_());
                return builder;
            });
        }

        public void m_109911_() {
            builders.values().forEach(BufferBuilder::m_231175_);
            builders.clear();
        }
    }
}
