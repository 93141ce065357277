// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.renderer.block.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.lang.reflect.Type;
import java.util.Locale;
import net.minecraft.core.Direction;

public class BlockElementFace {
    public final Direction f_111354_;
    public final int f_111355_;
    public final String f_111356_;
    public final BlockFaceUV f_111357_;

    public BlockElementFace(Direction cullForDirection, int tintIndex, String texture, BlockFaceUV uv) {
        f_111354_ = cullForDirection;
        f_111355_ = tintIndex;
        f_111356_ = texture;
        f_111357_ = uv;
    }

    /** A face of a model element: "texture", "cullface", "tintindex" (-1), "uv" (0 0 16 16). */
    public static class Deserializer implements JsonDeserializer<BlockElementFace> {
        @Override
        public BlockElementFace deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            JsonObject o = json.getAsJsonObject();
            // Without "uv" the whole 0–16 square is used; Minecraft derives such UVs from the
            // element's bounds and also reads "rotation", which is ignored here.
            float[] uv = {0, 0, 16, 16};
            for (int i = 0; o.has("uv") && i < 4; i++) uv[i] = o.getAsJsonArray("uv").get(i).getAsFloat();
            Direction cull = o.has("cullface") ? Direction.valueOf(o.get("cullface").getAsString().toUpperCase(Locale.ROOT)) : null;
            return new BlockElementFace(cull, o.has("tintindex") ? o.get("tintindex").getAsInt() : -1,
                    o.get("texture").getAsString(), new BlockFaceUV(uv));
        }
    }
}
