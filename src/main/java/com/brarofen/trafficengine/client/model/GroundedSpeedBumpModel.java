/*
 * Wraps a block model and clips its quads once, at construction, for one fixed BlockState. For
 * that state it takes the unculled quads and the quads of each of the six sides and runs them
 * through GroundPlaneQuadClipper. It keeps the results as immutable lists, which getQuads then
 * returns. Every other model property is passed straight through to the original model.
 */
package com.brarofen.trafficengine.client.model;

import java.util.ArrayList;
import java.util.EnumMap;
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

public final class GroundedSpeedBumpModel implements BakedModel {
    private final BakedModel original;
    private final List<BakedQuad> unculled;
    /**
     * One list per Direction, all six filled in the constructor, so sides.get returns a list for
     * any non-null side.
     */
    private final Map<Direction, List<BakedQuad>> sides = new EnumMap<>(Direction.class);

    public GroundedSpeedBumpModel(BakedModel original, BlockState state) {
        this.original = original;
        // Quads are drawn with a random seeded with 0, so a model with random variants is fixed to
        // one choice here.
        this.unculled = clip(original.m_213637_(state, null,
                RandomSource.m_216335_(0L)));
        for (Direction dir : Direction.values()) {
            sides.put(dir, clip(original.m_213637_(state, dir,
                    RandomSource.m_216335_(0L))));
        }
    }

    /**
     * Each quad's vertex ints go to GroundPlaneQuadClipper.clip, and one quad is added per array
     * it returns, so an empty result drops the quad. If the returned array is the quad's own
     * array, the quad is reused. Otherwise a new quad copies its tint, face, sprite and shade
     * flag.
     */
    private static List<BakedQuad> clip(List<BakedQuad> quads) {
        List<BakedQuad> out = new ArrayList<>(quads.size());
        for (BakedQuad q : quads) {
            for (int[] v : GroundPlaneQuadClipper.clip(q.m_111303_())) {
                out.add(v == q.m_111303_() ? q : new BakedQuad(v,
                        q.m_111305_(), q.m_111306_(), q.m_173410_(), q.m_111307_()));
            }
        }
        return List.copyOf(out);
    }

    @Override
    public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) {
        // The state and random arguments are ignored; the lists always belong to the state given
        // to the constructor.
        return side == null ? unculled : sides.get(side);
    }

    @Override
    public boolean m_7541_() {
        return original.m_7541_();
    }

    @Override
    public boolean m_7539_() {
        return original.m_7539_();
    }

    @Override
    public boolean m_7547_() {
        return original.m_7547_();
    }

    @Override
    public boolean m_7521_() {
        return original.m_7521_();
    }

    @Override
    public TextureAtlasSprite m_6160_() {
        return original.m_6160_();
    }

    @Override
    public ItemTransforms m_7442_() {
        return original.m_7442_();
    }

    @Override
    public ItemOverrides m_7343_() {
        return original.m_7343_();
    }
}
