/*
 * Places and edits the mod's signs and LED devices through game commands. It then checks block
 * state properties on the server, the block entity's tag on server and client, and the text the
 * render command prints. Placement tests read mounting properties. Editor tests type into screens
 * and check the text survives a reload. The packet test checks cleanup and clamping. Catalogue
 * tests follow a selection from the item's tag onto a sign face. start puts stone under the origin
 * so signs can be placed on it.
 */
package com.brarofen.trafficengine;

import static com.brarofen.trafficengine.ScreensTest.click;
import static com.brarofen.trafficengine.block.RoadInformationSignBlock.*;
import static org.junit.jupiter.api.Assertions.*;

import com.brarofen.trafficengine.block.TrafficSignBlock;
import com.brarofen.trafficengine.block.data.TrafficSignShape;
import com.brarofen.trafficengine.block.entity.RoadInformationSignBlockEntity;
import com.brarofen.trafficengine.client.screen.*;
import com.brarofen.trafficengine.data.RoadSignDesign;
import com.brarofen.trafficengine.network.NetworkDirection;
import com.brarofen.trafficengine.network.packets.cts.RoadInformationSignPacket;
import com.brarofen.trafficengine.registry.ModNetworkManager;
import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import launch.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Road information signs, writable signs, traffic signs with pattern catalogues, LED devices. */
class SignsTest {
    /**
     * The origin, where most tests place their sign on the stone below.
     */
    static final BlockPos O = new BlockPos(0, 0, 0);

    @BeforeEach
    void start() throws Exception {
        Game.start();
        Game.play("setblock 0 -1 0 minecraft:stone");
    }

    static BlockState at(int x, int y, int z) {
        return Game.server.m_8055_(new BlockPos(x, y, z));
    }

    static CompoundTag nbt(Level level, BlockPos pos) {
        // Reads the tag of the block entity at pos in the given level, server or client.
        return level.m_7702_(pos).m_187482_();
    }

    @Test
    void roadInformationSignStandsAloneHangsOnAPostOrSitsOnAWall() {
        Game.play("give trafficengine:highway_sign", "use 0 -1 0 up");
        BlockState alone = at(0, 0, 0);
        // Standing on the ground with nothing around, the sign is neither post- nor wall-mounted
        // and has no post above.
        assertFalse(alone.m_61143_(POST_MOUNTED) || alone.m_61143_(WALL_MOUNTED) || alone.m_61143_(UP));
        Game.play("give trafficengine:traffic_sign_post", "use 0 0 0 up");
        // A post placed on top sets the sign's UP property.
        assertTrue(at(0, 0, 0).m_61143_(UP));
        Game.play("setblock 5 0 0 trafficengine:traffic_sign_post", "give trafficengine:direction_sign", "use 5 0 0 north");
        // Used on the post's north face, the sign sits one block north at z -1 and is
        // post-mounted.
        assertTrue(at(5, 0, -1).m_61143_(POST_MOUNTED));
        assertFalse(at(5, 0, -1).m_61143_(WALL_MOUNTED));
        Game.play("setblock 9 0 0 minecraft:stone", "give trafficengine:variable_speed_sign", "use 9 0 0 north",
            "give trafficengine:highway_sign", "use 9 0 0 east");
        assertTrue(at(9, 0, -1).m_61143_(WALL_MOUNTED));
        // The highway sign on the stone's east face, at x 10, stays unmounted.
        assertFalse(at(10, 0, 0).m_61143_(WALL_MOUNTED), "only speed signs go on a wall");
        // A mounted sign takes no post above.
        Game.play("setblock 5 1 -1 trafficengine:traffic_sign_post");
        assertFalse(at(5, 0, -1).m_61143_(UP));
        // A diagonal sign mirrored east to west, as a structure places it, turns the other way.
        Game.play("look 45 0", "give trafficengine:traffic_sign", "use 14 0 0 up");
        BlockState mirrored = at(14, 0, 0).m_60734_().m_6943_(at(14, 0, 0), Mirror.FRONT_BACK);
        assertEquals(Direction.WEST, mirrored.m_61143_(TrafficSignBlock.FACING));
        assertTrue(mirrored.m_61143_(TrafficSignBlock.DIAGONAL));
    }

    @Test
    void editorLinesReachTheSignItsClientCopyAndTheSave() {
        Game.play("give trafficengine:highway_sign", "use 0 -1 0 up", "give trafficengine:wrench", "use 0 0 0 north");
        assertInstanceOf(RoadInformationSignScreen.class, Game.mc.f_91080_);
        // Escape sends the line. After the reload, the checks read the server's tag and the
        // client's block entity.
        Game.play("type Berlin", "key escape", "reload");
        assertEquals("Berlin", nbt(Game.server, O).m_128461_("destination0"));
        assertEquals("Berlin", ((RoadInformationSignBlockEntity) Game.client.m_7702_(O)).destination(0));
        assertTrue(Game.play("render 0 0 0").contains("road_sign_lettering: 6 quads"));
        Game.play("use 0 0 0 north", "type Mitte");
        // Discard closes without sending, so the server keeps Berlin, not Mitte.
        click("Discard");
        assertNull(Game.mc.f_91080_);
        assertEquals("Berlin", nbt(Game.server, O).m_128461_("destination0"));
    }

    @Test
    void signPacketValuesAreCleanedAndClamped() {
        Game.play("give trafficengine:variable_speed_sign", "use 0 -1 0 up");
        ModNetworkManager.UPDATE_ROAD_INFORMATION_SIGN.send(NetworkDirection.toServer(), new RoadInformationSignPacket(O,
            new String[] {" A\u00a7b\n ", "x".repeat(120)}, new int[] {9, -1}, "route-over-sixteen", 7, 999, false, RoadSignDesign.DEFAULT));
        Game.play("tick");
        // This is read from the client after a tick, so the cleaned values made the round trip
        // back from the server.
        CompoundTag tag = nbt(Game.client, O);
        // The surrounding spaces, the section sign and the newline are dropped, leaving Ab.
        assertEquals("Ab", tag.m_128461_("destination0"));
        // The 120 x characters are cut to 96.
        assertEquals(96, tag.m_128461_("destination1").length());
        // Three arrow slots come back: 9 clamped down to 6, -1 raised to 0, and the missing third
        // filled with 0.
        assertArrayEquals(new int[] {6, 0, 0}, tag.m_128465_("arrows"));
        // route-over-sixteen has 18 characters and is cut to its first 16.
        assertEquals("route-over-sixte", tag.m_128461_("route"));
        assertEquals(3, tag.m_128451_("theme"));
        // Theme 7 is clamped to 3 and speed 999 to 200.
        assertEquals(200, tag.m_128451_("speed"));
        assertFalse(tag.m_128471_("enabled"));
    }

    @Test
    void writableSignTakesPaintAndText() {
        Game.play("look 90 0", "give trafficengine:street_sign", "use 0 -1 0 up", "give trafficengine:red_paint_brush", "use 0 0 0 west");
        // The red brush used on the sign's face stores color 4.
        assertEquals(4, nbt(Game.client, O).m_128451_("color"));
        Game.play("give trafficengine:wrench", "sneak on", "use 0 0 0 west", "sneak off");
        // Sneaking with the wrench opens no editor; without sneaking it opens the writable sign
        // screen.
        assertNull(Game.mc.f_91080_);
        Game.play("use 0 0 0 west");
        assertInstanceOf(WritableSignScreen.class, Game.mc.f_91080_);
        Game.play("type Main St", "key escape");
        assertEquals("Main St", nbt(Game.server, O).m_128461_("text0"));
        assertEquals("Main St", nbt(Game.client, O).m_128461_("text0"));
        // White letters on the red paint, black ones once the brush strips it.
        assertTrue(Game.play("render 0 0 0").contains("#FFFFFFFF"));
        Game.play("give trafficengine:red_paint_brush", "attack 0 0 0");
        // Attacking with the brush strips the paint, back to color 0.
        assertEquals(0, nbt(Game.server, O).m_128451_("color"));
        String out = Game.play("render 0 0 0");
        assertTrue(out.contains("#FF000000") && !out.contains("#FFFFFFFF"), out);
        // Both faces (x 0.48 and 0.52 on this east-facing sign) carry the text over one span of z.
        Map<String, DoubleSummaryStatistics> faces = new TreeMap<>();
        // Each vertex prints as (x y z); group 1 is x and group 2 is z. The TreeMap gathers z
        // statistics for each distinct x, in sorted order.
        Matcher vertex = Pattern.compile("\\((\\S+) \\S+ (\\S+)\\)").matcher(out);
        while (vertex.find()) faces.computeIfAbsent(vertex.group(1), x -> new DoubleSummaryStatistics()).accept(Double.parseDouble(vertex.group(2)));
        List<DoubleSummaryStatistics> sides = List.copyOf(faces.values());
        // Exactly two x values, one for each face.
        assertEquals(2, sides.size(), out);
        assertEquals(sides.get(0).getMin(), sides.get(1).getMin(), 0.02, out);
        assertEquals(sides.get(0).getMax(), sides.get(1).getMax(), 0.02, out);
    }

    @Test
    void catalogueSelectionReachesItsStackAndTheSignFace() {
        Game.play("give trafficengine:double_sided_traffic_sign", "use 0 -1 0 up", "give trafficengine:pattern_catalogue", "useitem");
        assertInstanceOf(PatternCatalogueScreen.class, Game.mc.f_91080_);
        click("danger");
        Game.play("key escape");
        // danger is catalogue entry 17, kept in the stack's selected_index.
        assertEquals(17, Game.sp.m_21205_().m_41783_().m_128451_("selected_index"));
        Game.play("use 0 0 0 north");
        // The sign's shape follows the pattern: danger gives a triangle.
        assertEquals(TrafficSignShape.TRIANGLE, at(0, 0, 0).m_61143_(TrafficSignBlock.SHAPE));
        assertEquals("danger", nbt(Game.client, O).m_128469_("front").m_128461_("name"));
        // Index 0, used on the south side, fills the back face with no_entry and leaves the front
        // alone. The reload then checks that both faces were saved.
        Game.play("give trafficengine:pattern_catalogue 1 {selected_index:0}", "use 0 0 0 south", "reload");
        assertEquals("no_entry", nbt(Game.server, O).m_128469_("back").m_128461_("name"));
        assertEquals("danger", nbt(Game.server, O).m_128469_("front").m_128461_("name"));
        // No selection: the sign keeps its face and the catalogue opens instead.
        Game.play("give trafficengine:pattern_catalogue", "use 0 0 0 north");
        assertEquals("danger", nbt(Game.server, O).m_128469_("front").m_128461_("name"));
        assertInstanceOf(PatternCatalogueScreen.class, Game.mc.f_91080_);
    }

    @Test
    void creativeCatalogueKeepsItsTabAndCustomImage() {
        Game.play("give trafficengine:traffic_sign", "use 0 -1 0 up", "creative on", "give trafficengine:creative_pattern_catalogue", "useitem");
        click("Square");
        // The chosen tab is stored on the stack's tag.
        assertEquals("square", Game.sp.m_21205_().m_41783_().m_128461_("tab"));
        click("Search");
        Game.play("type trafficengine:sign/my", "key enter");
        assertNull(Game.mc.f_91080_);
        CompoundTag tag = Game.sp.m_21205_().m_41783_();
        // A typed texture id makes a custom image and sets selected_index to -1, which is no
        // catalogue entry.
        assertEquals(-1, tag.m_128451_("selected_index"));
        assertEquals("trafficengine:sign/my", tag.m_128469_("custom_image").m_128461_("texture"));
        Game.play("use 0 0 0 north");
        assertEquals(TrafficSignShape.SQUARE, at(0, 0, 0).m_61143_(TrafficSignBlock.SHAPE));
        // The face's name is the last path part of the texture id, my.
        assertEquals("my", nbt(Game.server, O).m_128469_("front").m_128461_("name"));
        // Picking a catalogue pattern drops the custom image.
        Game.play("useitem");
        click("parking");
        assertFalse(Game.sp.m_21205_().m_41783_().m_128441_("custom_image"));
    }

    @Test
    void ledDeviceShowsTheMessageOrPixelsItsDataHolds() {
        Game.play("give trafficengine:traffic_display", "use 0 -1 0 up", "data 0 0 0 {message:\"A1|Exit 3\",color:65280}");
        String out = Game.play("render 0 0 0");
        // color 65280 is 0x00FF00, green, which appears with full alpha as #FF00FF00.
        assertTrue(out.contains(": 7 quads") && out.contains("#FF00FF00"), out);
        Game.play("setblock 3 -1 0 minecraft:stone", "give trafficengine:led_light", "use 3 -1 0 up", "data 3 0 0 {pixels:5L,pixel_colors:[I;255]}");
        out = Game.play("render 3 0 0");
        // pixel_colors 255 is 0x0000FF, blue, which appears as #FF0000FF.
        assertTrue(out.contains(": 2 quads") && out.contains("#FF0000FF") && out.contains("#FFFFA000"), out);
        Game.play("data 3 0 0 {lit:0b}");
        // With lit false, no quads are drawn at all.
        assertFalse(Game.play("render 3 0 0").contains("quads"));
    }
}
