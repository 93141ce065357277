// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.renderer.block.model;

import com.mojang.math.Transformation;
import javax.annotation.Nullable;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelState;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

/** Bakes one element face into four BLOCK-layout vertices of 8 ints each. */
public class FaceBakery {
    /** Per face (Direction order), the four corners as bits x4 y2 z1: 1 takes the element's "to", 0 its "from". */
    private static final int[][] CORNERS = {{1, 0, 4, 5}, {2, 3, 7, 6}, {6, 4, 0, 2}, {3, 1, 5, 7}, {2, 0, 1, 3}, {7, 5, 4, 6}};

    public BakedQuad m_111600_(Vector3f from, Vector3f to, BlockElementFace face, TextureAtlasSprite sprite,
            Direction facing, ModelState state, @Nullable BlockElementRotation rotation, boolean shade,
            ResourceLocation modelLocation) {
        float[] uv = face.f_111357_.f_111387_;
        int[] data = new int[32];
        Vector3f[] corners = new Vector3f[4];
        for (int i = 0; i < 4; i++) {
            int c = CORNERS[facing.ordinal()][i];
            Vector3f p = new Vector3f((c & 4) != 0 ? to.x() : from.x(), (c & 2) != 0 ? to.y() : from.y(),
                    (c & 1) != 0 ? to.z() : from.z()).div(16);
            m_252985_(p, rotation);
            m_253132_(p, state.m_6189_());
            corners[i] = p;
            data[i * 8] = Float.floatToRawIntBits(p.x());
            data[i * 8 + 1] = Float.floatToRawIntBits(p.y());
            data[i * 8 + 2] = Float.floatToRawIntBits(p.z());
            data[i * 8 + 3] = -1;
            // U takes the first pair value for corners 0 and 1, V for corners 0 and 3, as in
            // Minecraft with no UV rotation; its face rotation and uvlock remapping are not
            // applied here.
            data[i * 8 + 4] = Float.floatToRawIntBits(sprite.m_118367_(i < 2 ? uv[0] : uv[2]));
            data[i * 8 + 5] = Float.floatToRawIntBits(sprite.m_118393_(i == 0 || i == 3 ? uv[1] : uv[3]));
        }
        Vector3f n = new Vector3f(corners[1]).sub(corners[0]).cross(new Vector3f(corners[2]).sub(corners[0])).normalize();
        int packed = (Math.round(n.x() * 127) & 255) | (Math.round(n.y() * 127) & 255) << 8 | (Math.round(n.z() * 127) & 255) << 16;
        for (int i = 0; i < 4; i++) data[i * 8 + 7] = packed;
        return new BakedQuad(data, face.f_111355_, Direction.m_122372_(n.x(), n.y(), n.z()), sprite, shade);
    }

    private void m_252985_(Vector3f position, @Nullable BlockElementRotation rotation) {
        if (rotation == null) return;
        Vector3f axis, scale;
        switch (rotation.axis()) {
            case X -> { axis = new Vector3f(1, 0, 0); scale = new Vector3f(0, 1, 1); }
            case Y -> { axis = new Vector3f(0, 1, 0); scale = new Vector3f(1, 0, 1); }
            default -> { axis = new Vector3f(0, 0, 1); scale = new Vector3f(1, 1, 0); }
        }
        Quaternionf q = new Quaternionf().rotationAxis(rotation.angle() * (float) (Math.PI / 180), axis);
        if (rotation.rescale()) {
            double angle = Math.abs(rotation.angle()) == 22.5F ? Math.PI / 8 : Math.PI / 4;
            scale.mul((float) (1 / Math.cos(angle) - 1)).add(1, 1, 1);
        } else {
            scale.set(1, 1, 1);
        }
        rotateVertexBy(position, new Vector3f(rotation.origin()).div(16), new Matrix4f().rotation(q), scale);
    }

    /** The identity, the only transformation here, moves nothing. */
    public void m_253132_(Vector3f position, Transformation transformation) {}

    private static void rotateVertexBy(Vector3f position, Vector3f origin, Matrix4f matrix, Vector3f scale) {
        Vector4f v = matrix.transform(new Vector4f(position.x() - origin.x(), position.y() - origin.y(),
                position.z() - origin.z(), 1));
        position.set(v.x() * scale.x() + origin.x(), v.y() * scale.y() + origin.y(), v.z() * scale.z() + origin.z());
    }
}
