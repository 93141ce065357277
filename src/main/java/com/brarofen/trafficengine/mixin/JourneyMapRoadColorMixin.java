/*
 * Overrides the map color JourneyMap returns for a block whenever the position holds a
 * ColoredBlockEntity whose block is a RoadBlock. @Pseudo and require = 0 keep a missing target
 * from being an error. Connected roads and slopes get a color blended from base and marking colors
 * over the road's top marking vertices. Other roads use their marking color, or their paint color
 * if they have no marking. The result has its alpha byte cleared.
 */
package com.brarofen.trafficengine.mixin;

import com.brarofen.trafficengine.block.ConnectedRoadBlock;
import com.brarofen.trafficengine.block.ConnectedRoadSlopeBlock;
import com.brarofen.trafficengine.block.data.RoadBlock;
import com.brarofen.trafficengine.block.entity.ColoredBlockEntity;
import com.brarofen.trafficengine.client.TintedTextures;
import com.brarofen.trafficengine.data.PaintColor;
import com.brarofen.trafficengine.item.RoadMarkingMesh;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "journeymap.client.mod.vanilla.VanillaBlockColorProxy", remap = false)
public abstract class JourneyMapRoadColorMixin
{
    @Inject(
        method = "getBlockColor",
        at = @At("RETURN"),
        cancellable = true,
        remap = false,
        require = 0)
    private void trafficengine$useRoadMarkingColor(
        @Coerce Object chunkMD,
        @Coerce Object blockMD,
        BlockPos position,
        CallbackInfoReturnable<Integer> callback)
    {
        ColoredBlockEntity road = trafficengine$getRoadBlockEntity(chunkMD, position);
        // JourneyMap's own color is kept when no colored road entity is found or its block is not
        // a RoadBlock.
        if (road == null || !(road.m_58900_().m_60734_() instanceof RoadBlock roadBlock)) return;

        PaintColor markingColor = road.getMarkingColor();
        BlockState roadState = road.m_58900_();
        if (roadState.m_60734_() instanceof ConnectedRoadSlopeBlock
            || roadState.m_60734_() instanceof ConnectedRoadBlock)
        {
            PaintColor baseColor = road.getColor();
            // An unpainted road takes its road type's default color as the base.
            int base = baseColor == PaintColor.NONE
                ? roadBlock.getDefaultRoadType().getColor()
                : baseColor.getTextureColor().getAsARGB();
            // An unmarked road uses the base color for the stroke too, so the blend gives just the
            // base color.
            int stroke = markingColor == PaintColor.NONE
                ? base : markingColor.getTextureColor().getAsARGB();
            int color = TintedTextures.strokeMapColor(base, stroke,
                RoadMarkingMesh.topVertices(road.m_58904_(), position, roadState, road));
            // Only the RGB bits are kept, so 0xFF336699 becomes 0x00336699.
            callback.setReturnValue(color & 0x00FFFFFF);
            return;
        }

        // A marking color wins over the paint color. If neither is set, the return below leaves
        // JourneyMap's value alone.
        PaintColor color = markingColor != PaintColor.NONE ? markingColor : road.getColor();
        if (color == PaintColor.NONE) return;
        callback.setReturnValue(color.getTextureColor().getAsARGB() & 0x00FFFFFF);
    }

    /**
     * First calls getChunk on JourneyMap's metadata by reflection and reads the block entity from
     * that chunk. If the method is missing or the call fails, it falls back to the client level.
     */
    private static ColoredBlockEntity trafficengine$getRoadBlockEntity(Object chunkMetadata, BlockPos position)
    {
        try
        {
            Object chunk = chunkMetadata.getClass().getMethod("getChunk").invoke(chunkMetadata);
            if (chunk instanceof LevelChunk levelChunk
                && levelChunk.m_7702_(position) instanceof ColoredBlockEntity road) return road;
        }
        catch (ReflectiveOperationException ignored) {}

        // The level is used only when it exists and its check on the position passes. Otherwise
        // the method returns null.
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level != null && level.m_46805_(position)
            && level.m_7702_(position) instanceof ColoredBlockEntity road) return road;
        return null;
    }
}
