// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.resources.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.BlockElementFace;
import net.minecraft.client.renderer.block.model.BlockElementRotation;
import net.minecraft.client.renderer.block.model.BlockFaceUV;
import net.minecraft.client.renderer.block.model.FaceBakery;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Vector3f;

public class ModelManager {
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(BlockElementFace.class, new BlockElementFace.Deserializer()).create();
    private final Map<ResourceLocation, TextureAtlas> f_119397_ = new ConcurrentHashMap<>();
    private final BlockModelShaper f_119399_ = new BlockModelShaper(this);
    /**
     * This missing model has no quads; the game's is a cube with the missing-texture sprite.
     */
    private final BakedModel f_119398_ = new SimpleBakedModel(List.of(), Map.of(), false, true, true,
            m_119428_(TextureAtlas.f_118259_).m_118316_(new ResourceLocation("minecraft", "missingno")),
            ItemTransforms.f_111786_, ItemOverrides.f_111734_);

    public TextureAtlas m_119428_(ResourceLocation location) { return f_119397_.computeIfAbsent(location, TextureAtlas::new); }
    public BlockModelShaper m_119430_() { return f_119399_; }
    public BakedModel m_119409_() { return f_119398_; }

    /**
     * The model load: every state gets its block's model file if there is one (see bakeJson), else a plain full cube, each face baked through FaceBakery with the
     * sprite "namespace:block/path" of its block, and the state-to-model map goes to replaceCache.
     */
    public void bakeBlockModels(Iterable<BlockState> states) {
        FaceBakery bakery = new FaceBakery();
        ModelState identity = new ModelState() {};
        Map<BlockState, BakedModel> models = new HashMap<>();
        Map<Block, BakedModel> jsonModels = new HashMap<>();
        for (BlockState state : states) {
            ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
            ResourceLocation model = new ResourceLocation(id.m_135827_(), "block/" + id.m_135815_());
            // Every state of a block shares one model here; the game picks each state's model,
            // with its rotations, from the blockstate file.
            if (!jsonModels.containsKey(state.m_60734_())) jsonModels.put(state.m_60734_(), bakeJson(model, bakery, identity));
            if (jsonModels.get(state.m_60734_()) != null) {
                models.put(state, jsonModels.get(state.m_60734_()));
                continue;
            }
            TextureAtlasSprite sprite = m_119428_(TextureAtlas.f_118259_).m_118316_(model);
            Map<Direction, List<BakedQuad>> culled = new EnumMap<>(Direction.class);
            for (Direction face : Direction.values()) {
                BlockElementFace element = new BlockElementFace(face, -1, "#all", new BlockFaceUV(new float[] {0, 0, 16, 16}));
                culled.put(face, List.of(bakery.m_111600_(new Vector3f(0), new Vector3f(16), element, sprite, face,
                        identity, null, true, model)));
            }
            models.put(state, new SimpleBakedModel(List.of(), culled, true, true, true, sprite,
                    ItemTransforms.f_111786_, ItemOverrides.f_111734_));
        }
        f_119399_.replaceCache(models);
    }

    /** The model file assets/<ns>/models/<path>.json, its elements' faces (turned by the element's rotation) baked through FaceBakery; null when absent. */
    private BakedModel bakeJson(ResourceLocation model, FaceBakery bakery, ModelState state) {
        // Read from the classpath, so resource packs play no part, unlike the game's resource
        // manager.
        InputStream in = ModelManager.class.getClassLoader().getResourceAsStream("assets/" + model.m_135827_() + "/models/" + model.m_135815_() + ".json");
        if (in == null) return null;
        JsonObject json;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            json = GSON.fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonObject textures = json.has("textures") ? json.getAsJsonObject("textures") : new JsonObject();
        TextureAtlas atlas = m_119428_(TextureAtlas.f_118259_);
        List<BakedQuad> unculled = new ArrayList<>();
        Map<Direction, List<BakedQuad>> culled = new EnumMap<>(Direction.class);
        // A "parent" key is not followed here; the game merges elements and textures down the
        // parent chain.
        for (JsonElement element : json.getAsJsonArray("elements")) {
            JsonArray from = element.getAsJsonObject().getAsJsonArray("from"), to = element.getAsJsonObject().getAsJsonArray("to");
            JsonObject r = element.getAsJsonObject().getAsJsonObject("rotation");
            JsonArray o = r == null ? null : r.getAsJsonArray("origin");
            BlockElementRotation rotation = r == null ? null : new BlockElementRotation(new Vector3f(o.get(0).getAsFloat(), o.get(1).getAsFloat(),
                    o.get(2).getAsFloat()), Direction.Axis.valueOf(r.get("axis").getAsString().toUpperCase(Locale.ROOT)), r.get("angle").getAsFloat(),
                    r.has("rescale") && r.get("rescale").getAsBoolean());
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().getAsJsonObject("faces").entrySet()) {
                BlockElementFace face = GSON.fromJson(entry.getValue(), BlockElementFace.class);
                String texture = face.f_111356_;
                while (texture.startsWith("#")) texture = textures.get(texture.substring(1)).getAsString();
                // Shading is always on here; the game takes it from the element's "shade" key.
                BakedQuad quad = bakery.m_111600_(new Vector3f(from.get(0).getAsFloat(), from.get(1).getAsFloat(), from.get(2).getAsFloat()),
                        new Vector3f(to.get(0).getAsFloat(), to.get(1).getAsFloat(), to.get(2).getAsFloat()), face,
                        atlas.m_118316_(new ResourceLocation(texture)), Direction.valueOf(entry.getKey().toUpperCase(Locale.ROOT)),
                        state, rotation, true, model);
                if (face.f_111354_ == null) unculled.add(quad);
                else culled.computeIfAbsent(face.f_111354_, side -> new ArrayList<>()).add(quad);
            }
        }
        // Ambient occlusion and display keys are ignored and the particle sprite is named after
        // the model; the game reads those and takes the "particle" texture.
        return new SimpleBakedModel(unculled, culled, true, true, true, atlas.m_118316_(model), ItemTransforms.f_111786_, ItemOverrides.f_111734_);
    }
}
