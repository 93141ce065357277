/*
 * Lets a subclass pass a stroke array to decorate. Decorate then drops the base quads with tint
 * index 1 and appends the baked stroke quads. Baked lists are cached by array identity, because
 * float[] keeps Object's equals and hashCode. Passing the same array instance again reuses its
 * quads, while a new array with equal contents is baked again. The weak keys let an entry vanish
 * once its array is no longer reachable.
 */
package com.brarofen.trafficengine.client.model;

import com.brarofen.trafficengine.item.RoadMarkingMesh;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Strokes form a flat array, 12 floats per quad, made of four xyz corners. Stroke quads, drawn with
 * the white sprite and baked once per stroke array, are added to the wrapped block model.
 */
public abstract class RoadStrokeBakedModel implements BakedModel {
    protected final BakedModel original;
    private final TextureAtlasSprite white;
    /**
     * WeakHashMap is not thread-safe, so every access synchronizes on the map itself.
     */
    private final Map<float[], List<BakedQuad>> meshes = new WeakHashMap<>();

    protected RoadStrokeBakedModel(BakedModel original, TextureAtlasSprite white) {
        this.original = original;
        this.white = white;
    }

    protected List<BakedQuad> decorate(List<BakedQuad> base, BlockState state, Direction side, float[] strokes) {
        // With no strokes the base list is returned as is, tint-1 quads included.
        if (strokes == null || strokes.length == 0) return base;
        List<BakedQuad> out = new ArrayList<>(base.size() + strokes.length / 12);
        for (BakedQuad quad : base) {
            if (quad.m_111305_() != 1) out.add(quad);
        }
        // Stroke quads go only into the unculled pass, so they are emitted once rather than once
        // per side.
        if (side == null) {
            synchronized (meshes) {
                out.addAll(meshes.computeIfAbsent(strokes, this::bake));
            }
        }
        return out;
    }

    public List<BakedQuad> bake(float[] strokes, boolean shellProfile) {
        // When shellProfile is set, the strokes are first passed to RoadMarkingMesh.shell along
        // with a new four-float array.
        return bake(shellProfile ? RoadMarkingMesh.shell(strokes, new float[4]) : strokes);
    }

    public List<BakedQuad> bake(float[] strokes) {
        List<BakedQuad> out = new ArrayList<>();
        // The bound i + 11 < length skips a trailing partial group; a length of 30 gives two quads
        // and ignores the last 6 floats.
        for (int i = 0; i + 11 < strokes.length; i += 12) {
            float[] s = Arrays.copyOfRange(strokes, i, i + 12);
            float ax = s[3] - s[0];
            float ay = s[4] - s[1];
            float az = s[5] - s[2];
            float bx = s[6] - s[0];
            float by = s[7] - s[1];
            float bz = s[8] - s[2];
            float cx = s[9] - s[0];
            float cy = s[10] - s[1];
            float cz = s[11] - s[2];
            // With a, b and c as corners 1 to 3 taken from corner 0, the vector is a×b + b×c. For
            // corners (0,0,0), (1,0,0), (1,0,1), (0,0,1) the sum is (0,-2,0), which points down.
            out.add(quad(s, Direction.m_122372_(
                    ay * bz - az * by + by * cz - bz * cy,
                    az * bx - ax * bz + bz * cx - bx * cz,
                    ax * by - ay * bx + bx * cy - by * cx)));
        }
        return List.copyOf(out);
    }

    private BakedQuad quad(float[] corners, Direction normal) {
        // Each vertex has 8 ints: xyz in 0 to 2, colour in 3, uv in 4 and 5, and the normal in 7.
        // Int 6 stays 0.
        int[] data = new int[32];
        for (int i = 0; i < 4; i++) {
            int d = i * 8;
            int s = i * 3;
            float x = corners[s];
            float y = corners[s + 1];
            float z = corners[s + 2];
            data[d] = Float.floatToRawIntBits(x);
            data[d + 1] = Float.floatToRawIntBits(y);
            data[d + 2] = Float.floatToRawIntBits(z);
            data[d + 3] = 0xFFFFFFFF;
            // UV comes from the position: u is z for X-facing quads and x otherwise, and v is z
            // only for UP, so DOWN uses y. Each is clamped to 0..1 and pulled toward the centre by
            // the sprite's shrink ratio. With a ratio of 0.01, u = 1 becomes 0.995, which is
            // scaled by 16 for sprite lookup.
            float u = normal.m_122434_() == Direction.Axis.X ? z : x;
            float v = normal == Direction.UP ? z : y;
            float shrinkRatio = white.m_118417_();
            u = 0.5F + (Math.max(0F, Math.min(1F, u)) - 0.5F) * (1F - shrinkRatio);
            v = 0.5F + (Math.max(0F, Math.min(1F, v)) - 0.5F) * (1F - shrinkRatio);
            data[d + 4] = Float.floatToRawIntBits(white.m_118367_(u * 16F));
            data[d + 5] = Float.floatToRawIntBits(white.m_118393_(v * 16F));
            // Each normal component times 127 is packed as a signed byte into the low three bytes;
            // UP gives 0x7F00.
            data[d + 7] = (normal.m_122429_() * 127 & 0xFF)
                    | ((normal.m_122430_() * 127 & 0xFF) << 8)
                    | ((normal.m_122431_() * 127 & 0xFF) << 16);
        }
        // Stroke quads carry tint index 1 and have shading on.
        return new BakedQuad(data, 1, normal, white, true);
    }

    @Override
    public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) {
        // Without model data only the original quads are returned; strokes come in through
        // decorate.
        return original.m_213637_(state, side, random);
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
        // Returns false whatever the original model reports.
        return false;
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
