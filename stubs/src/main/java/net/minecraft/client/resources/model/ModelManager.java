// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.resources.model;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.BlockElementFace;
import net.minecraft.client.renderer.block.model.BlockFaceUV;
import net.minecraft.client.renderer.block.model.FaceBakery;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Vector3f;

public class ModelManager {
    private final Map<ResourceLocation, TextureAtlas> f_119397_ = new ConcurrentHashMap<>();
    private final BlockModelShaper f_119399_ = new BlockModelShaper(this);
    private final BakedModel f_119398_ = new SimpleBakedModel(List.of(), Map.of(), false, true, true,
            m_119428_(TextureAtlas.f_118259_).m_118316_(new ResourceLocation("minecraft", "missingno")),
            ItemTransforms.f_111786_, ItemOverrides.f_111734_);

    public TextureAtlas m_119428_(ResourceLocation location) { return f_119397_.computeIfAbsent(location, TextureAtlas::new); }
    public BlockModelShaper m_119430_() { return f_119399_; }
    public BakedModel m_119409_() { return f_119398_; }

    /**
     * The model load: every state gets a plain full cube, each face baked through FaceBakery with the
     * sprite "namespace:block/path" of its block, and the state-to-model map goes to replaceCache.
     */
    public void bakeBlockModels(Iterable<BlockState> states) {
        FaceBakery bakery = new FaceBakery();
        ModelState identity = new ModelState() {};
        Map<BlockState, BakedModel> models = new HashMap<>();
        for (BlockState state : states) {
            ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
            ResourceLocation model = new ResourceLocation(id.m_135827_(), "block/" + id.m_135815_());
            TextureAtlasSprite sprite = m_119428_(TextureAtlas.f_118259_).m_118316_(model);
            Map<Direction, List<BakedQuad>> culled = new EnumMap<>(Direction.class);
            for (Direction face : Direction.values()) {
                BlockElementFace element = new BlockElementFace(face, -1, "#all", new BlockFaceUV(new float[] {0, 0, 16, 16}, 0));
                culled.put(face, List.of(bakery.m_111600_(new Vector3f(0), new Vector3f(16), element, sprite, face,
                        identity, null, true, model)));
            }
            models.put(state, new SimpleBakedModel(List.of(), culled, true, true, true, sprite,
                    ItemTransforms.f_111786_, ItemOverrides.f_111734_));
        }
        f_119399_.replaceCache(models);
    }
}
