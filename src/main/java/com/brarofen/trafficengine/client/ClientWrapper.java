package com.brarofen.trafficengine.client;

import net.minecraft.client.Minecraft;

/** Client-only openers the blocks call on the client side. */
public final class ClientWrapper {
    private ClientWrapper() {
    }

    // road painting
    public static void showPaintBrushScreen(net.minecraft.world.item.ItemStack brush, net.minecraft.world.InteractionHand hand) {
        Minecraft.m_91087_().m_91152_(new com.brarofen.trafficengine.client.screen.PaintBrushScreen(brush, hand));
    }

    // traffic lights
    public static void showTrafficLightConfigScreen(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos) {
        if (level.m_7702_(pos) instanceof com.brarofen.trafficengine.block.entity.TrafficLightBlockEntity light)
            Minecraft.m_91087_().m_91152_(new com.brarofen.trafficengine.client.screen.TrafficLightConfigScreen(light));
    }

    public static void showTrafficLightControllerScreen(net.minecraft.core.BlockPos pos, net.minecraft.world.level.Level level) {
        if (level.m_7702_(pos) instanceof com.brarofen.trafficengine.block.entity.TrafficLightControllerBlockEntity controller)
            Minecraft.m_91087_().m_91152_(new com.brarofen.trafficengine.client.screen.TrafficLightControllerScreen(controller));
    }

    // signs and furniture
    public static void showRoadInformationSignScreen(com.brarofen.trafficengine.block.entity.RoadInformationSignBlockEntity sign) {
        Minecraft.m_91087_().m_91152_(new com.brarofen.trafficengine.client.screen.RoadInformationSignScreen(sign));
    }

    public static void showWritableSignScreen(com.brarofen.trafficengine.block.entity.WritableTrafficSignBlockEntity sign) {
        Minecraft.m_91087_().m_91152_(new com.brarofen.trafficengine.client.screen.WritableSignScreen(sign));
    }

    public static void showPatternCatalogueScreen(net.minecraft.world.item.ItemStack stack) {
        Minecraft.m_91087_().m_91152_(new com.brarofen.trafficengine.client.screen.PatternCatalogueScreen(stack));
    }
}
