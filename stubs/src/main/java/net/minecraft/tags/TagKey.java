// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Members come from every data/NS/tags/KIND/PATH.json on the classpath ("replace" honoured, "#tag" values included). */
public record TagKey<T>(ResourceKey<? extends Registry<T>> f_203867_, ResourceLocation f_203868_) {
    /**
     * Members load from classpath JSON once and stay cached; the game's TagKey holds no members,
     * which are bound to registry entries from data packs.
     */
    private static final Map<TagKey<?>, Set<ResourceLocation>> MEMBERS = new ConcurrentHashMap<>();
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(registry, location); }

    /** Whether the registered value is in this tag (the stand-in's answer to BlockState/ItemStack.is(tag)). */
    public boolean contains(T value) {
        ResourceLocation id = BuiltInRegistries.get(f_203867_).m_7981_(value);
        return id != null && members().contains(id);
    }
    /** The locations of the tag's members. */
    public Set<ResourceLocation> members() { return MEMBERS.computeIfAbsent(this, k -> load(f_203868_, new HashSet<>())); }
    private Set<ResourceLocation> load(ResourceLocation tag, Set<ResourceLocation> seen) {
        Set<ResourceLocation> out = new HashSet<>();
        String kind = f_203867_.m_135782_().m_135815_() + "s";
        String file = "data/" + tag.m_135827_() + "/tags/" + kind + "/" + tag.m_135815_() + ".json";
        if (!seen.add(tag)) return out;
        try {
            for (URL url : java.util.Collections.list(TagKey.class.getClassLoader().getResources(file))) {
                try (var r = new InputStreamReader(url.openStream(), java.nio.charset.StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) out.clear();
                    for (JsonElement e : json.getAsJsonArray("values")) {
                        // The "required" flag of an object entry is ignored, so an optional entry
                        // is listed even when absent, where the game skips it.
                        String v = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                        if (v.startsWith("#")) out.addAll(load(new ResourceLocation(v.substring(1)), seen));
                        else out.add(new ResourceLocation(v));
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Couldn't read tag file " + file, e);
        }
        return out;
    }
}
