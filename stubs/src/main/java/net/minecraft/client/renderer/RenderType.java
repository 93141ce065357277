// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

public abstract class RenderType extends RenderStateShard {
    /**
     * These built-in types carry no shards, so setup and clear do nothing, unlike Minecraft's,
     * which set shader, texture, transparency and similar state.
     */
    private static final RenderType f_110371_ = new RenderType("solid", DefaultVertexFormat.f_85811_, VertexFormat.Mode.QUADS, 2097152, true, false, () -> {}, () -> {}) {};
    private static final RenderType f_110373_ = new RenderType("cutout", DefaultVertexFormat.f_85811_, VertexFormat.Mode.QUADS, 131072, true, false, () -> {}, () -> {}) {};
    private static final RenderType f_285619_ = new RenderType("gui", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 256, false, false, () -> {}, () -> {}) {};
    private static final Map<String, RenderType> TEXT = new ConcurrentHashMap<>();
    private final VertexFormat f_110389_;
    private final VertexFormat.Mode f_173173_;
    private final int f_110390_;
    private final boolean f_110391_;

    /**
     * sortOnUpload is taken but never stored here, whereas Minecraft's RenderType keeps it.
     */
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
            boolean sortOnUpload, Runnable setup, Runnable clear) {
        super(name, setup, clear);
        f_110389_ = format;
        f_173173_ = mode;
        f_110390_ = bufferSize;
        f_110391_ = affectsCrumbling;
    }

    public static RenderType m_110451_() { return f_110371_; }
    public static RenderType m_110463_() { return f_110373_; }
    public static RenderType m_285907_() { return f_285619_; }
    public static RenderType m_110497_(ResourceLocation texture) { return text("text", texture); }
    /**
     * Built with the same shards as plain text; Minecraft's version of this type adds a
     * polygon-offset layering shard, which this one leaves out.
     */
    public static RenderType m_181444_(ResourceLocation texture) { return text("text_polygon_offset", texture); }

    private static RenderType text(String name, ResourceLocation texture) {
        return TEXT.computeIfAbsent(name + texture, k -> m_173215_(name, DefaultVertexFormat.f_85820_, VertexFormat.Mode.QUADS,
                256, false, true, CompositeState.m_110628_().m_173292_(f_173086_)
                        .m_173290_(new TextureStateShard(texture, false, false)).m_110685_(f_110139_)
                        .m_110671_(f_110152_).m_110691_(false)));
    }

    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name + state, format, mode, bufferSize, affectsCrumbling, sortOnUpload,
                () -> state.f_110576_.forEach(RenderStateShard::m_110185_),
                () -> state.f_110576_.forEach(RenderStateShard::m_110188_)) {};
    }

    public VertexFormat m_110508_() { return f_110389_; }
    public VertexFormat.Mode m_173186_() { return f_173173_; }
    public int m_110507_() { return f_110390_; }
    public boolean m_110405_() { return f_110391_; }

    public static final class CompositeState {
        final List<RenderStateShard> f_110576_;
        private CompositeState(List<RenderStateShard> shards) { f_110576_ = shards; }
        public static CompositeStateBuilder m_110628_() { return new CompositeStateBuilder(); }
        @Override public String toString() {
            return f_110576_.stream().filter(s -> s instanceof TextureStateShard).map(s -> "[" + s + "]").findFirst().orElse("");
        }

        public static class CompositeStateBuilder {
            private final List<RenderStateShard> shards = new ArrayList<>();
            private CompositeStateBuilder add(RenderStateShard shard) { shards.add(shard); return this; }
            public CompositeStateBuilder m_173292_(ShaderStateShard shard) { return add(shard); }
            public CompositeStateBuilder m_173290_(TextureStateShard shard) { return add(shard); }
            public CompositeStateBuilder m_110685_(TransparencyStateShard shard) { return add(shard); }
            public CompositeStateBuilder m_110671_(LightmapStateShard shard) { return add(shard); }
            public CompositeStateBuilder m_110661_(CullStateShard shard) { return add(shard); }
            public CompositeStateBuilder m_110663_(DepthTestStateShard shard) { return add(shard); }
            public CompositeStateBuilder m_110687_(WriteMaskStateShard shard) { return add(shard); }
            public CompositeStateBuilder m_110669_(LayeringStateShard shard) { return add(shard); }
            /**
             * The outline flag is ignored here; Minecraft's builder keeps it as the composite
             * state's outline property.
             */
            public CompositeState m_110691_(boolean outline) { return new CompositeState(List.copyOf(shards)); }
        }
    }
}
