// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import javax.annotation.Nullable;

public final class GsonHelper {
    private GsonHelper() {}
    public static String m_13906_(JsonObject o, String k) {
        if (!o.has(k)) throw new JsonSyntaxException("Missing " + k + ", expected to find a string");
        JsonElement e = o.get(k);
        if (!e.isJsonPrimitive()) throw new JsonSyntaxException("Expected " + k + " to be a string, was " + e);
        return e.getAsString();
    }
    @Nullable public static String m_13851_(JsonObject o, String k, @Nullable String fallback) { return o.has(k) ? m_13906_(o, k) : fallback; }
    public static JsonObject m_13930_(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonObject()) throw new JsonSyntaxException("Missing " + k + ", expected to find a JsonObject");
        return o.getAsJsonObject(k);
    }
    public static JsonArray m_13933_(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) throw new JsonSyntaxException("Missing " + k + ", expected to find a JsonArray");
        return o.getAsJsonArray(k);
    }
    /**
     * A numeric string such as "3" gives 3 here and any other non-number throws Gson's own
     * exception, where the game's helper throws JsonSyntaxException for every non-number.
     */
    public static int m_13824_(JsonObject o, String k, int fallback) { return o.has(k) ? o.get(k).getAsInt() : fallback; }
}
