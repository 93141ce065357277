/*
 * Drives each client-to-server packet through its registered channel and then reads back the item
 * stacks or block entity that the packet's handler should have changed. The send helper always
 * targets the server, so a call only has to pick the channel and the packet. The first test walks
 * the item packets one at a time, placing each item with a play command just before its packets.
 * The second test first writes valid sign data, then pushes malformed buffers on every channel id
 * and checks that the data is unchanged.
 */
package com.brarofen.trafficengine;

import static com.brarofen.trafficengine.item.CreativePatternCatalogueItem.*;
import static com.brarofen.trafficengine.registry.ModNetworkManager.*;
import static org.junit.jupiter.api.Assertions.*;

import com.brarofen.trafficengine.block.data.TrafficSignShape;
import com.brarofen.trafficengine.block.entity.RoadInformationSignBlockEntity;
import com.brarofen.trafficengine.data.*;
import com.brarofen.trafficengine.item.TrafficLightLinkerItem;
import com.brarofen.trafficengine.item.TrafficLightLinkerItem.LinkerMode;
import com.brarofen.trafficengine.network.*;
import com.brarofen.trafficengine.network.packets.cts.*;
import dev.architectury.networking.NetworkManager;
import io.netty.buffer.Unpooled;
import launch.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The client-to-server packets as the client sends them (their screens' paths are tested with the screens). */
class NetworkTest {
    @BeforeEach
    void start() throws Exception { Game.start(); }

    /**
     * The shared type parameter ties a packet to its channel, so sending a packet on a channel of
     * another type does not compile.
     */
    static <T extends NetworkPacketData> void send(Channel<T> channel, T packet) { channel.send(NetworkDirection.toServer(), packet); }

    @Test
    void packetsFindTheirItemInEitherHandAndRefuseTheRest() {
        // brush settings go to the named hand; an unknown pattern or a hand without a brush changes nothing
        Game.play("offhand trafficengine:white_paint_brush");
        ItemStack brush = Game.sp.m_21206_();
        send(PAINT_BRUSH, new PaintBrushPacket(12, 2, false, 1, 2, 0, 0, 0, InteractionHand.OFF_HAND));
        // An unknown pattern index is expected to be dropped, so the pattern read back below must
        // still be 12 from the previous packet.
        send(PAINT_BRUSH, new PaintBrushPacket(318, 2, false, 1, 2, 0, 0, 0, InteractionHand.OFF_HAND));
        // This packet names the main hand, which holds no brush at this point, so it is expected
        // to change nothing.
        send(PAINT_BRUSH, new PaintBrushPacket(5, 2, false, 1, 2, 0, 0, 0, InteractionHand.MAIN_HAND));
        assertEquals(12, brush.m_41783_().m_128451_("pattern"));
        assertTrue(Game.sp.m_21205_().m_41619_());
        // a survival catalogue in the offhand takes an index but no custom image
        var image = new NamedTrafficSignTextureReference("mine", TrafficSignShape.byName("circle"), new ResourceLocation("trafficengine:sign/mine"));
        Game.play("offhand trafficengine:pattern_catalogue");
        // The index packet is accepted by the survival catalogue, but the creative packet that
        // follows must not store its image there.
        send(PATTERN_CATALOGUE_INDEX, new PatternCatalogueIndexPacket(3));
        send(CREATIVE_PATTERN_CATALOGUE, new CreativePatternCataloguePacket(image, "circle"));
        assertEquals(3, getSelectedIndex(Game.sp.m_21206_()));
        assertNull(Game.sp.m_21206_().m_41783_().m_128423_("custom_image"));
        // a tab chosen in the creative catalogue drops its custom image
        Game.play("give trafficengine:creative_pattern_catalogue");
        send(CREATIVE_PATTERN_CATALOGUE, new CreativePatternCataloguePacket(image, "circle"));
        assertEquals(image, getCustomImage(Game.sp.m_21205_()));
        // A null image with a new tab name must both clear the stored image and record the tab.
        send(CREATIVE_PATTERN_CATALOGUE, new CreativePatternCataloguePacket(null, "square"));
        assertNull(getCustomImage(Game.sp.m_21205_()));
        assertEquals("square", getSelectedTab(Game.sp.m_21205_()));
        Game.play("offhand trafficengine:traffic_light_linker");
        send(LINKER_MODE, new LinkerModePacket(LinkerMode.UNLINK));
        assertEquals(LinkerMode.UNLINK, TrafficLightLinkerItem.getMode(Game.sp.m_21206_()));
    }

    @Test
    void anUnreadablePacketNeverReachesItsHandler() {
        BlockPos o = new BlockPos(0, 0, 0);
        Game.play("give trafficengine:direction_sign", "use 0 0 0 up");
        // Stores "Berlin" as destination 0 through a well-formed packet, so the assertion at the
        // end can tell whether a later packet reached this handler.
        send(UPDATE_ROAD_INFORMATION_SIGN, new RoadInformationSignPacket(o, new String[] {"Berlin"}, new int[3], "", 0, 70, true, RoadSignDesign.DEFAULT));
        // Every channel receives a buffer holding a single zero byte. If any of these were decoded
        // and handled, the sign's first destination could change, and the assertion below would
        // catch it.
        for (String id : "paint_brush paint_brush_undo pattern_catalogue_index creative_pattern_catalogue linker_mode update_road_information_sign".split(" "))
            NetworkManager.sendToServer(new ResourceLocation("trafficengine", id), new FriendlyByteBuf(Unpooled.wrappedBuffer(new byte[1])));
        assertEquals("Berlin", ((RoadInformationSignBlockEntity) Game.server.m_7702_(o)).destination(0));
    }
}
