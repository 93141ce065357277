/*
 * Rewrites the block-state-to-model map passed into replaceCache before it is stored. Speed bump
 * states get a GroundedSpeedBumpModel. Painted asphalt blocks and slopes get a
 * PreservedAsphaltModel that pairs their own model with the model of the matching unpainted base
 * state. A second pass wraps every connected road model through RoadStrokeModels. Each kind of
 * wrapper is cached by its source model, so states that share a model also share one wrapper.
 */
package com.brarofen.trafficengine.mixin;

import com.brarofen.trafficengine.block.AsphaltSlope;
import com.brarofen.trafficengine.block.AsphaltSpeedBumpBlock;
import com.brarofen.trafficengine.block.ConnectedRoadBlock;
import com.brarofen.trafficengine.block.ConnectedRoadSlopeBlock;
import com.brarofen.trafficengine.block.CustomSpeedBumpBlock;
import com.brarofen.trafficengine.block.PaintedAsphaltBlock;
import com.brarofen.trafficengine.block.PaintedAsphaltSlope;
import com.brarofen.trafficengine.block.SpeedBumpBlock;
import com.brarofen.trafficengine.block.data.RoadBlock;
import com.brarofen.trafficengine.block.data.RoadType;
import com.brarofen.trafficengine.client.model.GroundedSpeedBumpModel;
import com.brarofen.trafficengine.client.model.PreservedAsphaltModel;
import com.brarofen.trafficengine.client.model.RoadStrokeModels;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(BlockModelShaper.class)
public abstract class AsphaltModelMixin
{
    /**
     * Runs at the head of replaceCache and returns a new map, so the method goes on with the
     * rewritten models. The incoming map is only read.
     */
    @ModifyVariable(method = "replaceCache", at = @At("HEAD"), argsOnly = true)
    private Map<BlockState, BakedModel> trafficengine$preserveAsphalt(Map<BlockState, BakedModel> models)
    {
        // States that match no branch below keep the model they came with, because this copy
        // starts out identical to the input.
        Map<BlockState, BakedModel> result = new HashMap<>(models);
        Map<PreservedAsphaltModel.CacheKey, BakedModel> wrappers = new HashMap<>();
        // This cache is keyed by source model only. All bump states sharing a model get the
        // wrapper built with the state of the first such entry met.
        Map<BakedModel, BakedModel> groundedBumps = new HashMap<>();
        // There is one ConcurrentHashMap per road type, and every preserved wrapper of that type
        // shares it.
        Map<RoadType, Map<BakedQuad, BakedQuad>> paintedQuads = new HashMap<>();

        BlockModelShaper shaper = (BlockModelShaper)(Object)this;
        for (Map.Entry<BlockState, BakedModel> entry : models.entrySet())
        {
            BlockState state = entry.getKey();
            if (state.m_60734_() instanceof SpeedBumpBlock
                || state.m_60734_() instanceof CustomSpeedBumpBlock
                || state.m_60734_() instanceof AsphaltSpeedBumpBlock)
            {
                result.put(state, groundedBumps.computeIfAbsent(entry.getValue(),
                    model -> new GroundedSpeedBumpModel(model, state)));
                continue;
            }
            // Only painted asphalt blocks and slopes go past this point. Types NONE and CONCRETE
            // are skipped and keep their own models.
            boolean slope = state.m_60734_() instanceof PaintedAsphaltSlope;
            if (!(state.m_60734_() instanceof PaintedAsphaltBlock) && !slope) continue;
            RoadBlock road = (RoadBlock)state.m_60734_();
            RoadType type = road.getDefaultRoadType();
            if (type == RoadType.NONE || type == RoadType.CONCRETE) continue;
            // For a slope, LAYERS and WATERLOGGED are copied onto the type's plain slope, so a
            // two-layer waterlogged painted slope looks up the two-layer waterlogged plain slope.
            // Full blocks use the plain block's default state.
            BlockState baseState = slope
                ? type.getSlope().m_49966_()
                    .m_61124_(AsphaltSlope.LAYERS, state.m_61143_(PaintedAsphaltSlope.LAYERS))
                    .m_61124_(AsphaltSlope.WATERLOGGED, state.m_61143_(PaintedAsphaltSlope.WATERLOGGED))
                : type.getBlock().m_49966_();
            BakedModel base = models.get(baseState);
            // If no model is registered for the base state, the painted state keeps its original
            // model.
            if (base == null) continue;
            // Full paint is decided by the block's registry path ending in "_pattern_0". A block
            // at such a path is also treated as having a painted base, whatever its BASE_PAINTED
            // value.
            boolean fullPaint = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).m_135815_().endsWith("_pattern_0");
            boolean paintedBase = fullPaint || state.m_61143_(RoadBlock.BASE_PAINTED);
            // A wrapper is reused only when the source model, base state and both flags all match.
            PreservedAsphaltModel.CacheKey key = new PreservedAsphaltModel.CacheKey(entry.getValue(), baseState, paintedBase, fullPaint);
            BakedModel wrapper = wrappers.computeIfAbsent(key, ignored -> {
                // The blank sign sprite from the block atlas is fetched only when a new wrapper is
                // built.
                TextureAtlasSprite sprite = shaper.m_110881_()
                    .m_119428_(TextureAtlas.f_118259_)
                    .m_118316_(new ResourceLocation("trafficengine", "block/sign_blank"));
                return new PreservedAsphaltModel(entry.getValue(), base, baseState, sprite, paintedBase, fullPaint,
                    paintedQuads.computeIfAbsent(type, unused -> new ConcurrentHashMap<>()));
            });
            result.put(state, wrapper);
        }

        TextureAtlasSprite white = shaper.m_110881_()
            .m_119428_(TextureAtlas.f_118259_)
            .m_118316_(new ResourceLocation("trafficengine", "block/sign_blank"));
        // Identity keys mean that two distinct model objects each get their own stroke wrapper,
        // even if they compare equal.
        Map<BakedModel, BakedModel> strokes = new IdentityHashMap<>();
        // This pass walks result, not models, so a connected road model that was already replaced
        // above gets wrapped in its wrapped form. Calling setValue does not change the map's
        // structure, so it is allowed while iterating.
        for (Map.Entry<BlockState, BakedModel> entry : result.entrySet())
        {
            if (entry.getKey().m_60734_() instanceof ConnectedRoadSlopeBlock
                || entry.getKey().m_60734_() instanceof ConnectedRoadBlock)
            {
                entry.setValue(strokes.computeIfAbsent(entry.getValue(),
                    model -> RoadStrokeModels.wrap(model, white)));
            }
        }
        return result;
    }
}
