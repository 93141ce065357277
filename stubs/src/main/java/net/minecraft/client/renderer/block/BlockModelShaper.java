// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.renderer.block;

import java.util.Map;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelShaper {
    private Map<BlockState, BakedModel> f_110877_ = Map.of();
    private final ModelManager f_110878_;

    public BlockModelShaper(ModelManager modelManager) { f_110878_ = modelManager; }

    public BakedModel m_110893_(BlockState state) {
        BakedModel model = f_110877_.get(state);
        return model == null ? f_110878_.m_119409_() : model;
    }

    public ModelManager m_110881_() { return f_110878_; }

    public void replaceCache(Map<BlockState, BakedModel> models) { f_110877_ = models; }
}
