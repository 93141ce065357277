/*
 * Declares one client-to-server channel per packet type. Each channel registers its receiver as
 * soon as it is constructed, so the whole set becomes active when this class's static fields
 * initialize, which is what calling init() triggers. On receipt, a channel builds a blank packet,
 * decodes it, and only if decoding left its status OK queues the handler with the sending player.
 * send() encodes a packet and sends it to the server on the same id.
 */
package com.brarofen.trafficengine.registry;

import com.brarofen.trafficengine.TrafficEngine;
import com.brarofen.trafficengine.network.NetworkDirection;
import com.brarofen.trafficengine.network.NetworkPacketContext;
import com.brarofen.trafficengine.network.NetworkPacketData;
import com.brarofen.trafficengine.network.PacketStatus;
import com.brarofen.trafficengine.network.packets.cts.*;
import com.brarofen.trafficengine.util.ModUtils;

import dev.architectury.networking.NetworkManager;

import io.netty.buffer.Unpooled;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public final class ModNetworkManager {
    // road painting
    public static final Channel<PaintBrushPacket> PAINT_BRUSH = new Channel<>("paint_brush", PaintBrushPacket::new, PaintBrushPacket::handle);
    public static final Channel<PaintBrushUndoPacket> PAINT_BRUSH_UNDO = new Channel<>("paint_brush_undo", PaintBrushUndoPacket::new, PaintBrushUndoPacket::handle);

    // traffic lights
    public static final Channel<LinkerModePacket> LINKER_MODE = new Channel<>("linker_mode", LinkerModePacket::new, LinkerModePacket::handle);
    /**
     * Constructed like the others, and it registers its receiver at class load.
     */
    public static final Channel<TrafficLightConfigPacket> TRAFFIC_LIGHT_CONFIG = new Channel<>("traffic_light_config", TrafficLightConfigPacket::new, TrafficLightConfigPacket::handle);
    public static final Channel<TrafficLightControllerPacket> TRAFFIC_LIGHT_CONTROLLER = new Channel<>("traffic_light_controller", TrafficLightControllerPacket::new, TrafficLightControllerPacket::handle);

    // signs and furniture
    public static final Channel<WritableSignPacket> UPDATE_WRITABLE_SIGN = new Channel<>("update_writable_sign", WritableSignPacket::new, WritableSignPacket::handle);
    public static final Channel<PatternCatalogueIndexPacket> PATTERN_CATALOGUE_INDEX = new Channel<>("pattern_catalogue_index", PatternCatalogueIndexPacket::new, PatternCatalogueIndexPacket::handle);
    public static final Channel<CreativePatternCataloguePacket> CREATIVE_PATTERN_CATALOGUE = new Channel<>("creative_pattern_catalogue", CreativePatternCataloguePacket::new, CreativePatternCataloguePacket::handle);
    public static final Channel<RoadInformationSignPacket> UPDATE_ROAD_INFORMATION_SIGN = new Channel<>("update_road_information_sign", RoadInformationSignPacket::new, RoadInformationSignPacket::handle);

    /**
     * Only static members, so there are no instances.
     */
    private ModNetworkManager() {
    }

    /** Loading the class registers the receivers of every channel. */
    public static void init() {
    }

    /** One packet type on its own id: encoded to bytes by the sender, decoded and handled on the server thread with the sender. */
    public static final class Channel<T extends NetworkPacketData> {
        /**
         * Both the receiver and send() use this id, so a packet always arrives at the channel that
         * sent it.
         */
        private final ResourceLocation id;

        /**
         * Takes a factory that builds an empty packet from a starting status and a handler that
         * consumes the decoded packet.
         */
        public Channel(String name, Function<PacketStatus, T> factory, BiConsumer<T, NetworkPacketContext> handler) {
            this.id = ModUtils.resourceLocation(TrafficEngine.MOD_ID, name);
            // Registers only the C2S side, so these channels only carry packets from client to
            // server.
            NetworkManager.registerReceiver(NetworkManager.Side.C2S, id, (buf, context) -> {
                // Each packet starts as OK, and decode() can change that status to reject it.
                T packet = factory.apply(PacketStatus.OK);
                packet.decode(buf);
                // If decoding set a status other than OK, the packet is dropped and never queued.
                if (packet.getStatus() == PacketStatus.OK)
                    context.queue(() -> handler.accept(packet, new NetworkPacketContext(context.getPlayer())));
            });
        }

        public void send(NetworkDirection direction, T packet) {
            // An unpooled heap buffer grows as encode() writes, so packets are not limited to a
            // fixed size.
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            packet.encode(buf);
            // Always sends to the server under this channel's id.
            NetworkManager.sendToServer(id, buf);
        }
    }
}
