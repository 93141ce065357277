/*
 * Wires the client side: it registers tick and quit hooks, tint handlers and one renderer per
 * block-entity type. Painted blocks and traffic light housings are tinted from their block
 * entity's PaintColor. They fall back to opaque white, which leaves the texture unchanged, when
 * the level, position or entity is missing. The traffic light renderer's caches are flushed after
 * each client tick and cleared when the player quits.
 */
package com.brarofen.trafficengine.client;

import com.brarofen.trafficengine.block.entity.ColoredBlockEntity;
import com.brarofen.trafficengine.block.entity.TrafficLightBlockEntity;
import com.brarofen.trafficengine.client.ber.*;
import com.brarofen.trafficengine.client.lighting.ClientColoredLighting;
import com.brarofen.trafficengine.data.PaintColor;
import com.brarofen.trafficengine.registry.ModBlockEntities;
import com.brarofen.trafficengine.registry.ModBlocks;

import dev.architectury.event.events.client.ClientPlayerEvent;
import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.registry.client.rendering.ColorHandlerRegistry;

import java.util.function.Supplier;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;

/** Client setup: block-entity renderers, colour handlers and client tick hooks. */
public final class TrafficEngineClient {
    private TrafficEngineClient() {
    }

    /**
     * Nothing guards against a second call, so calling it twice registers every hook and handler
     * twice.
     */
    public static void setup() {
        // Ticks ClientColoredLighting after each client tick.
        ClientTickEvent.CLIENT_POST.register(ClientColoredLighting::tick);
        // road painting
        // Tint 0 is a painted block's base colour, tint 1 its marking strokes (the base colour when unmarked).
        ColorHandlerRegistry.registerBlockColors((state, level, pos, tint) -> {
            // Anything that isn't a ColoredBlockEntity gets 0xFFFFFFFF, which leaves the texture
            // as it is.
            if (level == null || pos == null || !(level.m_7702_(pos) instanceof ColoredBlockEntity paint)) return 0xFFFFFFFF;
            // Any tint index other than 1 also gets the base colour, so only tint 1 on a marked
            // block shows the marking colour.
            PaintColor color = tint == 1 && paint.getMarkingColor() != PaintColor.NONE ? paint.getMarkingColor() : paint.getColor();
            // toArray copies the list now, so blocks added to COLORED_BLOCKS after setup get no
            // tint handler.
            return color.getTextureColor().getAsARGB();
        }, ModBlocks.COLORED_BLOCKS.toArray(new Supplier[0]));

        // traffic lights
        BlockEntityRenderers.m_173590_(ModBlockEntities.TRAFFIC_LIGHT_BLOCK_ENTITY.get(), TrafficLightBlockEntityRenderer::new);
        // Learned countdown lengths are written in batches while playing, and all at once on leaving.
        ClientTickEvent.CLIENT_POST.register(mc -> TrafficLightBlockEntityRenderer.flushTimerCache());
        ClientPlayerEvent.CLIENT_PLAYER_QUIT.register(player -> TrafficLightBlockEntityRenderer.clearRuntimeCache());
        // The housing takes the paint colour.
        ColorHandlerRegistry.registerBlockColors((state, level, pos, tint) ->
                level != null && pos != null && level.m_7702_(pos) instanceof TrafficLightBlockEntity light
                        && light.getColor() != PaintColor.NONE ? light.getColor().getTextureColor().getAsARGB() : 0xFFFFFFFF,
                ModBlocks.TRAFFIC_LIGHT, ModBlocks.HORIZONTAL_TRAFFIC_LIGHT);

        // signs and furniture
        BlockEntityRenderers.m_173590_(ModBlockEntities.TRAFFIC_SIGN_BLOCK_ENTITY.get(), TrafficSignBlockEntityRenderer::new);
        // House number and street signs share the generic writable sign renderer. Town signs get
        // their own renderer, since they also carry a back plate with its own config.
        BlockEntityRenderers.m_173590_(ModBlockEntities.HOUSE_NUMBER_SIGN_BLOCK_ENTITY.get(), WritableSignBlockEntityRenderer::new);
        BlockEntityRenderers.m_173590_(ModBlockEntities.STREET_SIGN_BLOCK_ENTITY.get(), WritableSignBlockEntityRenderer::new);
        BlockEntityRenderers.m_173590_(ModBlockEntities.TOWN_SIGN_BLOCK_ENTITY.get(), TownSignBlockEntityRenderer::new);
        BlockEntityRenderers.m_173590_(ModBlockEntities.LED_DEVICE_BLOCK_ENTITY.get(), LedDeviceBlockEntityRenderer::new);
        BlockEntityRenderers.m_173590_(ModBlockEntities.BOOM_BARRIER_BLOCK_ENTITY.get(), BoomBarrierRenderer::new);
        BlockEntityRenderers.m_173590_(ModBlockEntities.ROAD_INFORMATION_SIGN_BLOCK_ENTITY.get(), RoadInformationSignRenderer::new);
    }
}
