package com.brarofen.trafficengine.data;

import com.brarofen.trafficengine.block.data.TrafficSignShape;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/**
 * A sign pattern: its name, its plate shape and its texture. The catalogue is read once from
 * data/trafficengine/traffic_sign_patterns.json (shape name to pattern names, in shape order);
 * a catalogue index is a position in that list.
 */
public record NamedTrafficSignTextureReference(String name, TrafficSignShape shape, ResourceLocation texture) {
    private static List<NamedTrafficSignTextureReference> catalogue;

    public static synchronized List<NamedTrafficSignTextureReference> catalogue() {
        if (catalogue == null) {
            List<NamedTrafficSignTextureReference> list = new ArrayList<>();
            try (InputStream in = NamedTrafficSignTextureReference.class.getResourceAsStream("/data/trafficengine/traffic_sign_patterns.json")) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (TrafficSignShape shape : TrafficSignShape.values()) {
                    JsonArray names = json.has(shape.m_7912_()) ? json.getAsJsonArray(shape.m_7912_()) : new JsonArray();
                    for (var name : names) list.add(new NamedTrafficSignTextureReference(name.getAsString(), shape,
                            new ResourceLocation("trafficengine", "textures/sign/" + shape.m_7912_() + "/" + name.getAsString() + ".png")));
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the traffic sign patterns", e);
            }
            catalogue = List.copyOf(list);
        }
        return catalogue;
    }

    /** The catalogue entry at index, or null outside the catalogue (-1 means none). */
    @Nullable
    public static NamedTrafficSignTextureReference byIndex(int index) {
        return index >= 0 && index < catalogue().size() ? catalogue().get(index) : null;
    }

    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("name", name);
        tag.m_128359_("shape", shape.m_7912_());
        tag.m_128359_("texture", texture.toString());
        return tag;
    }

    /** Null when the tag holds no valid texture location. */
    @Nullable
    public static NamedTrafficSignTextureReference fromNbt(CompoundTag tag) {
        ResourceLocation texture = ResourceLocation.m_135820_(tag.m_128461_("texture"));
        return texture == null || !tag.m_128441_("texture") ? null
                : new NamedTrafficSignTextureReference(tag.m_128461_("name"), TrafficSignShape.byName(tag.m_128461_("shape")), texture);
    }
}
