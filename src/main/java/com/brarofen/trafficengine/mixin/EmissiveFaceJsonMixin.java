/*
 * Runs after the block model face deserializer has built a face and copies three optional JSON
 * keys onto it through the EmissiveFace interface. The face is changed in place, so the value
 * vanilla returns is the one that carries the extra data.
 */
package com.brarofen.trafficengine.mixin;

import com.brarofen.trafficengine.client.model.EmissiveFace;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import net.minecraft.client.renderer.block.model.BlockElementFace;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Reads the per-face data of EmissiveFaceMixin from a block model face's JSON: "emissive" (a
 * boolean), "vertices" (12 numbers, four x y z corners in 0..16 model units) and
 * "straight_shade" (a boolean). Absent keys keep the defaults.
 */
@Mixin(targets = "net.minecraft.client.renderer.block.model.BlockElementFace$Deserializer")
public abstract class EmissiveFaceJsonMixin
{
    /**
     * At RETURN the face already exists, so this only adds to it and never replaces the returned
     * object.
     */
    @Inject(method = "deserialize", at = @At("RETURN"))
    private void trafficengine$readFace(JsonElement json, Type type, JsonDeserializationContext context,
                                        CallbackInfoReturnable<BlockElementFace> callback)
    {
        JsonObject object = json.getAsJsonObject();
        // The cast relies on every BlockElementFace implementing EmissiveFace; a face that did not
        // would throw here.
        EmissiveFace face = (EmissiveFace)callback.getReturnValue();
        if (object.has("emissive")) face.trafficengine$setEmissive(object.get("emissive").getAsBoolean());
        if (object.has("straight_shade"))
            face.trafficengine$setMatchesStraightShade(object.get("straight_shade").getAsBoolean());
        if (object.has("vertices"))
        {
            JsonArray array = object.getAsJsonArray("vertices");
            // Any other count, for example 9 numbers for three corners, makes the model fail to
            // load rather than being padded or cut.
            if (array.size() != 12) throw new JsonParseException("vertices needs 12 numbers, got " + array.size());
            float[] vertices = new float[12];
            // Values stay in JSON order, corner by corner, so index 3 * corner + axis holds one
            // coordinate; vertices[4] is the second corner's y.
            for (int i = 0; i < 12; ++i) vertices[i] = array.get(i).getAsFloat();
            face.trafficengine$setVertices(vertices);
        }
    }
}
