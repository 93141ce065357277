/*
 * Forge side of the stroke wrapper, where strokes reach the quads through model data. GetModelData
 * computes stroke vertices for the position and adds them under STROKE on top of the original
 * model's data. GetQuads reads them back and hands them to decorate with the original quads.
 * Refresh requests a model data update so getModelData runs again after strokes change. Because
 * decorate caches by array instance, only a different array from renderVertices triggers a new
 * bake.
 */
package com.brarofen.trafficengine.client.model.forge;

import com.brarofen.trafficengine.client.model.RoadStrokeBakedModel;
import com.brarofen.trafficengine.item.RoadMarkingMesh;

import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.ChunkRenderTypeSet;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.client.model.data.ModelProperty;

public final class RoadStrokeModelsImpl {
    public static BakedModel wrap(BakedModel original, TextureAtlasSprite white) {
        return new StrokeModel(original, white);
    }

    public static void refresh(BlockEntity blockEntity) {
        blockEntity.requestModelDataUpdate();
    }

    private static final class StrokeModel extends RoadStrokeBakedModel {
        /**
         * Key for the stroke array in ModelData; when it is absent, get returns null, which
         * decorate treats as no strokes.
         */
        private static final ModelProperty<float[]> STROKE = new ModelProperty<>();

        StrokeModel(BakedModel original, TextureAtlasSprite white) {
            super(original, white);
        }

        @Override
        public ModelData getModelData(BlockAndTintGetter level, BlockPos pos,
                                      BlockState state, ModelData data) {
            float[] strokes = RoadMarkingMesh.renderVertices(level, pos, state);
            // Derives from the original model's data so its own properties survive next to the
            // strokes.
            return original.getModelData(level, pos, state, data)
                    .derive().with(STROKE, strokes).build();
        }

        @Override
        public List<BakedQuad> getQuads(BlockState state, Direction side,
                                        RandomSource random, ModelData data, RenderType type) {
            return decorate(original.getQuads(state, side, random, data, type),
                    state, side, data.get(STROKE));
        }

        @Override
        public ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource random, ModelData data) {
            // Reports one fixed render type for every state and data.
            return ChunkRenderTypeSet.of(RenderType.m_110463_());
        }
    }
}
