/*
 * The Forge entry point. Forge constructs this class for the mod id, and the constructor runs the
 * start-up steps in order: it hands the mod bus to Architectury, runs the common init, and
 * registers a listener that runs the client setup.
 */
package com.brarofen.trafficengine.forge;

import com.brarofen.trafficengine.TrafficEngine;
import com.brarofen.trafficengine.client.TrafficEngineClient;

import dev.architectury.platform.forge.EventBuses;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(TrafficEngine.MOD_ID)
public class TrafficEngineForge {
    public TrafficEngineForge() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // Architectury's registers and events post to the mod bus, so it is handed over first.
        EventBuses.registerModEventBus(TrafficEngine.MOD_ID, bus);
        TrafficEngine.init();
        // Client setup runs only when FMLClientSetupEvent fires, not during construction.
        bus.addListener((FMLClientSetupEvent event) -> TrafficEngineClient.setup());
    }
}
