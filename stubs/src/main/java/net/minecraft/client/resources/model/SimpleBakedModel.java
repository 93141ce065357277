// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.resources.model;

import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class SimpleBakedModel implements BakedModel {
    protected final List<BakedQuad> f_119476_;
    protected final Map<Direction, List<BakedQuad>> f_119477_;
    protected final boolean f_119478_, f_119479_, f_119480_;
    protected final TextureAtlasSprite f_119481_;
    protected final ItemTransforms f_119482_;
    protected final ItemOverrides f_119483_;

    public SimpleBakedModel(List<BakedQuad> unculled, Map<Direction, List<BakedQuad>> culled, boolean ao,
            boolean blockLight, boolean gui3d, TextureAtlasSprite particle, ItemTransforms transforms, ItemOverrides overrides) {
        f_119476_ = unculled;
        f_119477_ = culled;
        f_119478_ = ao;
        f_119480_ = blockLight;
        f_119479_ = gui3d;
        f_119481_ = particle;
        f_119482_ = transforms;
        f_119483_ = overrides;
    }

    @Override public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) {
        return side == null ? f_119476_ : f_119477_.getOrDefault(side, List.of());
    }
    @Override public boolean m_7541_() { return f_119478_; }
    @Override public boolean m_7539_() { return f_119479_; }
    @Override public boolean m_7547_() { return f_119480_; }
    @Override public boolean m_7521_() { return false; }
    @Override public TextureAtlasSprite m_6160_() { return f_119481_; }
    @Override public ItemTransforms m_7442_() { return f_119482_; }
    @Override public ItemOverrides m_7343_() { return f_119483_; }
}
