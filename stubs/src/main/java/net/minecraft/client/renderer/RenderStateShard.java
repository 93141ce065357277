// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.renderer;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public abstract class RenderStateShard {
    protected final String f_110133_;
    private final Runnable f_110131_, f_110132_;

    protected static final ShaderStateShard f_173086_ = new ShaderStateShard(() -> new ShaderInstance("rendertype_text"));
    /**
     * No blending is set up here; Minecraft's translucent shard enables blend when set up.
     */
    protected static final TransparencyStateShard f_110139_ = new TransparencyStateShard("translucent_transparency", () -> {}, () -> {});
    protected static final LightmapStateShard f_110152_ = new LightmapStateShard(true);
    protected static final CullStateShard f_110158_ = new CullStateShard(true);
    protected static final DepthTestStateShard f_110113_ = new DepthTestStateShard("<=", 515);
    protected static final WriteMaskStateShard f_110114_ = new WriteMaskStateShard(true, true);

    public RenderStateShard(String name, Runnable setup, Runnable clear) {
        f_110133_ = name;
        f_110131_ = setup;
        f_110132_ = clear;
    }

    public void m_110185_() { f_110131_.run(); }
    public void m_110188_() { f_110132_.run(); }
    @Override public String toString() { return f_110133_; }

    public static class ShaderStateShard extends RenderStateShard {
        /**
         * The supplier is only called and its shader dropped; Minecraft's shard passes it to
         * RenderSystem.setShader.
         */
        public ShaderStateShard(Supplier<ShaderInstance> shader) { super("shader", () -> shader.get(), () -> {}); }
    }
    public static class TextureStateShard extends RenderStateShard {
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) { super(String.valueOf(texture), () -> {}, () -> {}); }
    }
    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name, Runnable setup, Runnable clear) { super(name, setup, clear); }
    }
    public static class LightmapStateShard extends RenderStateShard {
        public LightmapStateShard(boolean lightmap) { super("lightmap[" + lightmap + "]", () -> {}, () -> {}); }
    }
    public static class CullStateShard extends RenderStateShard {
        public CullStateShard(boolean cull) { super("cull[" + cull + "]", () -> {}, () -> {}); }
    }
    public static class DepthTestStateShard extends RenderStateShard {
        /**
         * The depth function is ignored here, whereas Minecraft's shard applies it through
         * RenderSystem.depthFunc.
         */
        public DepthTestStateShard(String name, int function) { super("depth_test[" + name + "]", () -> {}, () -> {}); }
    }
    public static class WriteMaskStateShard extends RenderStateShard {
        public WriteMaskStateShard(boolean color, boolean depth) { super("write_mask[" + color + "," + depth + "]", () -> {}, () -> {}); }
    }
    public static class LayeringStateShard extends RenderStateShard {
        public LayeringStateShard(String name, Runnable setup, Runnable clear) { super(name, setup, clear); }
    }
}
