/*
 * Checks that saved data using legacy or removed ids loads as current blocks, block entities and
 * items. A hand-built chunk is loaded with a "loadchunk" command, then server and client block
 * states and a block entity are checked. A second test parses item stacks with old ids and checks
 * the item and count that result.
 */
package com.brarofen.trafficengine;

import static org.junit.jupiter.api.Assertions.*;

import com.brarofen.trafficengine.block.DelineatorBlock;
import com.brarofen.trafficengine.block.TrafficSignPostBlock;
import com.brarofen.trafficengine.block.entity.RoadInformationSignBlockEntity;
import com.brarofen.trafficengine.registry.ModBlocks;
import launch.Game;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A world saved with legacy and removed ids loads with the current ones. */
class MigrationTest {
    @BeforeEach
    void start() throws Exception { Game.start(); }

    @Test
    void legacyChunkLoadsWithCurrentBlocksAndBlockEntities() {
        // The data array maps x = 0..5 to palette indices 1..6. 0x654321 puts one 4-bit index in
        // each nibble, lowest first, and the 255 zero longs make the rest of the 4096 cells index
        // 0, air, since 4096 × 4 bits = 256 longs.
        String palette = "{Name:\"minecraft:air\"},{Name:\"trafficengine:road_reflector\",Properties:{facing:\"west\"}},"
            + "{Name:\"trafficengine:cantilever_post\",Properties:{facing:\"north\"}},{Name:\"trafficengine:cantilever_arm\",Properties:{facing:\"east\"}},"
            + "{Name:\"trafficengine:cantilever_arm\",Properties:{facing:\"south\"}},{Name:\"trafficengine:cantilever_head\",Properties:{axis:\"x\",facing:\"up\"}},"
            + "{Name:\"trafficengine:direction_sign\"}";
        // x = 0..5 hold palette entries 1..6 (4 bits each)
        Game.play("loadchunk {xPos:0,zPos:0,sections:[{Y:0b,block_states:{palette:[" + palette + "],data:[L;" + 0x654321 + "L" + ",0L".repeat(255) + "]}}],"
            + "block_entities:[{id:\"trafficcraft:road_information_sign\",x:5,y:0,z:0,destination0:\"Old Town\"}]}");
        // The legacy road_reflector becomes DELINEATOR and keeps its facing west.
        BlockState reflector = Game.server.m_8055_(new BlockPos(0, 0, 0));
        assertSame(ModBlocks.DELINEATOR.get(), reflector.m_60734_());
        assertEquals(Direction.WEST, reflector.m_61143_(DelineatorBlock.FACING));
        // Expected axes for x = 1..4: post facing north gives Y, arm facing east gives X, arm
        // facing south gives Z, and head with axis x gives X.
        Direction.Axis[] axes = {Direction.Axis.Y, Direction.Axis.X, Direction.Axis.Z, Direction.Axis.X};
        for (int x = 1; x <= 4; x++) {
            BlockState post = Game.server.m_8055_(new BlockPos(x, 0, 0));
            assertSame(ModBlocks.TRAFFIC_SIGN_POST.get(), post.m_60734_());
            assertEquals(axes[x - 1], post.m_61143_(TrafficSignPostBlock.AXIS), "x " + x);
        }
        // The block entity saved under the "trafficcraft" id keeps its destination0 text.
        assertEquals("Old Town", ((RoadInformationSignBlockEntity) Game.server.m_7702_(new BlockPos(5, 0, 0))).destination(0));
        // The client also sees the migrated block.
        assertSame(ModBlocks.TRAFFIC_SIGN_POST.get(), Game.client.m_8055_(new BlockPos(1, 0, 0)).m_60734_());
    }

    @Test
    void itemStacksWithRemovedIdsLoadAsTheirReplacements() throws Exception {
        // The item id is replaced while the count of 3 is kept.
        ItemStack post = ItemStack.m_41712_(TagParser.m_129359_("{id:\"trafficengine:cantilever_arm\",Count:3b}"));
        assertSame(ModBlocks.TRAFFIC_SIGN_POST.get().m_5456_(), post.m_41720_());
        assertEquals(3, post.m_41613_());
        assertSame(ModBlocks.DELINEATOR.get().m_5456_(), ItemStack.m_41712_(TagParser.m_129359_("{id:\"trafficengine:road_reflector\",Count:1b}")).m_41720_());
    }
}
