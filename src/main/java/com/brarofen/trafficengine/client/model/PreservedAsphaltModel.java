package com.brarofen.trafficengine.client.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.ChunkRenderTypeSet;
import net.minecraftforge.client.model.data.ModelData;

/**
 * A painted road drawn on the model of its unpainted base block, so it keeps the base's own
 * surface. The painted model adds its markings: every quad but its tint-0 surface, which the base
 * replaces. A painted base turns the base quads white for the tint to colour: tint 0, the base
 * colour, or tint 1 for a full paint, which may hold its colour as the marking colour and draws
 * no markings.
 */
public final class PreservedAsphaltModel implements BakedModel {
    /** Every input that differs between wrappers. */
    public record CacheKey(BakedModel painted, BlockState baseState, boolean paintedBase, boolean fullPaint) {
    }

    private final BakedModel painted;
    private final BakedModel base;
    private final BlockState baseState;
    private final TextureAtlasSprite white;
    private final boolean paintedBase;
    private final boolean fullPaint;
    /** Shared by all wrappers of one road type: base quad to white tint-0 quad, and that to its tint-1 copy. */
    private final Map<BakedQuad, BakedQuad> quadCache;

    public PreservedAsphaltModel(BakedModel painted, BakedModel base, BlockState baseState, TextureAtlasSprite white,
                                 boolean paintedBase, boolean fullPaint, Map<BakedQuad, BakedQuad> quadCache) {
        this.painted = painted;
        this.base = base;
        this.baseState = baseState;
        this.white = white;
        this.paintedBase = paintedBase;
        this.fullPaint = fullPaint;
        this.quadCache = quadCache;
    }

    @Override
    public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) {
        List<BakedQuad> out = new ArrayList<>();
        for (BakedQuad quad : base.m_213637_(baseState, side, random)) {
            if (!paintedBase) {
                out.add(quad);
                continue;
            }
            BakedQuad plain = quadCache.computeIfAbsent(quad, q -> whiten(q, 0));
            out.add(fullPaint ? quadCache.computeIfAbsent(plain, q -> whiten(q, 1)) : plain);
        }
        if (!fullPaint) {
            for (BakedQuad quad : painted.m_213637_(state, side, random)) {
                if (quad.m_111305_() != 0) out.add(quad);
            }
        }
        return out;
    }

    /** The quad on the white sprite with the given tint; u and v follow the face's plane. */
    private BakedQuad whiten(BakedQuad quad, int tint) {
        int[] data = quad.m_111303_().clone();
        int stride = data.length / 4;
        Direction.Axis axis = quad.m_111306_().m_122434_();
        for (int i = 0; i < 4; i++) {
            int d = i * stride;
            float x = Float.intBitsToFloat(data[d]);
            float y = Float.intBitsToFloat(data[d + 1]);
            float z = Float.intBitsToFloat(data[d + 2]);
            float u = axis == Direction.Axis.X ? z : x;
            float v = axis == Direction.Axis.Y ? z : 1F - y;
            data[d + 4] = Float.floatToRawIntBits(white.m_118367_(Math.max(0F, Math.min(1F, u)) * 16F));
            data[d + 5] = Float.floatToRawIntBits(white.m_118393_(Math.max(0F, Math.min(1F, v)) * 16F));
        }
        return new BakedQuad(data, tint, quad.m_111306_(), white, quad.m_111307_());
    }

    @Override
    public ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource random, ModelData data) {
        return painted.getRenderTypes(state, random, data);
    }

    @Override
    public boolean m_7541_() {
        return painted.m_7541_();
    }

    @Override
    public boolean m_7539_() {
        return painted.m_7539_();
    }

    @Override
    public boolean m_7547_() {
        return painted.m_7547_();
    }

    @Override
    public boolean m_7521_() {
        return painted.m_7521_();
    }

    @Override
    public TextureAtlasSprite m_6160_() {
        return painted.m_6160_();
    }

    @Override
    public ItemTransforms m_7442_() {
        return painted.m_7442_();
    }

    @Override
    public ItemOverrides m_7343_() {
        return painted.m_7343_();
    }
}
