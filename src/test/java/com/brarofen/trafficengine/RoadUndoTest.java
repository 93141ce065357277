/*
 * Checks the paint brush's undo on the server. Each test paints road with game commands, then
 * sends the undo packet a client would send. It then reads back the blocks, block data and paint
 * that remain. Game.start gives each test a new world, so history and paint start over. The road,
 * at, id, be and paint helpers come from RoadPaintingTest.
 */
package com.brarofen.trafficengine;

import static com.brarofen.trafficengine.RoadPaintingTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.brarofen.trafficengine.data.PaintColor;
import com.brarofen.trafficengine.item.BrushItem;
import com.brarofen.trafficengine.network.NetworkDirection;
import com.brarofen.trafficengine.network.packets.cts.PaintBrushUndoPacket;
import com.brarofen.trafficengine.registry.ModNetworkManager;
import launch.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.PipeBlock;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Undo of the brush: blocks, neighbours and block data restored, paint refunded, and what it refuses. */
class RoadUndoTest {
    @BeforeEach
    void start() throws Exception {
        Game.start();
    }

    /**
     * Sends the packet from the client side, then runs one tick so the server handles it before
     * the returned output is read; that output holds the message the asserts look for.
     */
    static String undo() {
        ModNetworkManager.PAINT_BRUSH_UNDO.send(NetworkDirection.toServer(), new PaintBrushUndoPacket(InteractionHand.MAIN_HAND));
        return Game.play("tick");
    }

    @Test
    void undoRestoresBlocksAndJoinedNeighbourAndRefunds() {
        road(0, 0, 1, 4);
        Game.play("setblock 1 0 2 trafficengine:connected_asphalt", "give trafficengine:white_paint_brush 1 {road_batch:1b,road_line_style:0}",
                "use 0 0 0 up", "use 0 0 4 up");
        // The connected asphalt at x 1, beside the line, has joined toward it on its west side;
        // undo must take that join back as well.
        assertTrue(at(1, 0, 2).m_61143_(PipeBlock.f_55154_.get(Direction.WEST)));
        // Five blocks, z 0 to 4, cost 5 of the brush's 128 paint.
        assertEquals(123, paint());
        // the same line again changes nothing, so it leaves the history alone
        assertTrue(Game.play("use 0 0 0 up", "use 0 0 4 up").contains("Painted 0 blocks."));
        assertTrue(undo().contains("Painting undone."));
        for (int z = 0; z <= 4; z++) {
            assertEquals("asphalt", id(0, 0, z));
            // After the undo, the client's copy of each block matches the server's.
            assertEquals(at(0, 0, z), Game.client.m_8055_(new BlockPos(0, 0, z)));
        }
        assertFalse(at(1, 0, 2).m_61143_(PipeBlock.f_55154_.get(Direction.WEST)));
        assertEquals(128, paint());
        // The one real painting was the only history entry.
        assertTrue(undo().contains("Nothing to undo."));
    }

    @Test
    void undoRestoresEarlierPaintAndRefundsTheBrushThatPaid() {
        road(0, 0, 0, 0);
        Game.play("give trafficengine:white_paint_brush", "use 0 0 0 up", "give trafficengine:red_paint_brush", "use 0 0 0 up");
        assertEquals(PaintColor.RED, be(0, 0, 0).getColor());
        // Undo puts back the white painting that the red one replaced, and refunds the red brush
        // still in hand to 128.
        undo();
        assertEquals("asphalt_pattern_0", id(0, 0, 0));
        assertEquals(PaintColor.WHITE, be(0, 0, 0).getColor());
        assertEquals(128, paint());
        // the white brush, now in the inventory, gets its paint back, not the red one in hand
        undo();
        assertEquals("asphalt", id(0, 0, 0));
        ItemStack white = ItemStack.f_41583_;
        for (int i = 0; i < Game.sp.m_150109_().m_6643_(); i++)
            if (BrushItem.getColor(Game.sp.m_150109_().m_8020_(i)) == PaintColor.WHITE) white = Game.sp.m_150109_().m_8020_(i);
        assertEquals(128, BrushItem.getPaint(white));
        assertEquals(128, paint());
    }

    @Test
    void historyKeepsThreeAndUndoIsRefusedWhereThePlayerMayNotBuild() {
        road(0, 0, 3, 0);
        Game.play("give trafficengine:white_paint_brush", "use 0 0 0 up", "use 1 0 0 up", "use 2 0 0 up", "use 3 0 0 up");
        // With this flag false the player may not build here, so undo is refused and the newest
        // painting at x 3 stays.
        Game.sp.m_150110_().f_35938_ = false;
        assertTrue(undo().contains("cannot be undone here"));
        assertEquals("asphalt_pattern_0", id(3, 0, 0));
        Game.sp.m_150110_().f_35938_ = true;
        // The refused undo kept its entry: these three take back x 3, 2 and 1, and a fourth finds
        // nothing, since the history holds only three.
        undo();
        undo();
        undo();
        assertTrue(undo().contains("Nothing to undo."));
        assertEquals("asphalt", id(1, 0, 0));
        assertEquals("asphalt_pattern_0", id(0, 0, 0));
        // This is 128 less the one unit for x 0, whose painting fell out of the history and is
        // never refunded.
        assertEquals(127, paint());
    }
}
