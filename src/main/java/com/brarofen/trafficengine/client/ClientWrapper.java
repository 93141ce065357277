/*
 * Collects the calls that open client screens. Each one replaces the Minecraft client's current
 * screen with a new screen built for an item stack or a block entity. The two traffic light
 * openers take a level and a position and open nothing unless the block entity there has the
 * expected type. They take these arguments in opposite orders. The sign openers instead receive
 * the entity itself.
 */
package com.brarofen.trafficengine.client;

import com.brarofen.trafficengine.block.entity.RoadInformationSignBlockEntity;
import com.brarofen.trafficengine.block.entity.TrafficLightBlockEntity;
import com.brarofen.trafficengine.block.entity.TrafficLightControllerBlockEntity;
import com.brarofen.trafficengine.block.entity.WritableTrafficSignBlockEntity;
import com.brarofen.trafficengine.client.screen.PaintBrushScreen;
import com.brarofen.trafficengine.client.screen.PatternCatalogueScreen;
import com.brarofen.trafficengine.client.screen.RoadInformationSignScreen;
import com.brarofen.trafficengine.client.screen.TrafficLightConfigScreen;
import com.brarofen.trafficengine.client.screen.TrafficLightControllerScreen;
import com.brarofen.trafficengine.client.screen.WritableSignScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Client-only openers the blocks call on the client side. */
public final class ClientWrapper {
    /**
     * Static-only holder; it is never instantiated.
     */
    private ClientWrapper() {
    }

    // road painting
    public static void showPaintBrushScreen(ItemStack brush, InteractionHand hand) {
        Minecraft.m_91087_().m_91152_(new PaintBrushScreen(brush, hand));
    }

    // traffic lights
    public static void showTrafficLightConfigScreen(Level level, BlockPos pos) {
        // A position without a traffic light entity, such as a broken block, opens nothing.
        if (level.m_7702_(pos) instanceof TrafficLightBlockEntity light)
            Minecraft.m_91087_().m_91152_(new TrafficLightConfigScreen(light));
    }

    /**
     * Takes the position before the level, the reverse of the config opener above.
     */
    public static void showTrafficLightControllerScreen(BlockPos pos, Level level) {
        if (level.m_7702_(pos) instanceof TrafficLightControllerBlockEntity controller)
            Minecraft.m_91087_().m_91152_(new TrafficLightControllerScreen(controller));
    }

    // signs and furniture
    public static void showRoadInformationSignScreen(RoadInformationSignBlockEntity sign) {
        // The sign is passed in directly, so no type check or lookup happens here; the caller has
        // already resolved it.
        Minecraft.m_91087_().m_91152_(new RoadInformationSignScreen(sign));
    }

    public static void showWritableSignScreen(WritableTrafficSignBlockEntity sign) {
        Minecraft.m_91087_().m_91152_(new WritableSignScreen(sign));
    }

    /**
     * The screen receives the stack object it is given; no copy is made here.
     */
    public static void showPatternCatalogueScreen(ItemStack stack) {
        Minecraft.m_91087_().m_91152_(new PatternCatalogueScreen(stack));
    }
}
