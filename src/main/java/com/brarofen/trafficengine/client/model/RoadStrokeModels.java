/*
 * Static facade whose two methods forward to the Forge implementation. Wrap puts the stroke model
 * around an existing model, and refresh asks a block entity to recompute its model data.
 */
package com.brarofen.trafficengine.client.model;

import com.brarofen.trafficengine.client.model.forge.RoadStrokeModelsImpl;

import dev.architectury.injectables.annotations.ExpectPlatform;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Platform entry points of the wrapper that adds paint strokes to a block model. */
public final class RoadStrokeModels {
    /**
     * Only static methods, so instances are blocked.
     */
    private RoadStrokeModels() {}

    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static BakedModel wrap(BakedModel original, TextureAtlasSprite white) {
        return RoadStrokeModelsImpl.wrap(original, white);
    }

    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static void refresh(BlockEntity blockEntity) {
        RoadStrokeModelsImpl.refresh(blockEntity);
    }
}
