/*
 * Builds four collision boxes for each light model, one per facing, whose width grows with the
 * model's lamp count. It then picks a box from the state's MODEL and FACING. Placement keeps the
 * parent's state but turns it to face opposite the player's horizontal direction and clears
 * DIAGONAL.
 */
package com.brarofen.trafficengine.block;

import com.brarofen.trafficengine.block.data.TrafficLightModel;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A traffic light whose lamps sit side by side, 5 px apart, in a head 6 px high. It faces one of
 * four directions, never diagonal; everything else is the traffic light's.
 */
public class HorizontalTrafficLightBlock extends TrafficLightBlock {
    private static final Map<TrafficLightModel, Map<Direction, VoxelShape>> SHAPES = new HashMap<>();

    static {
        for (TrafficLightModel model : TrafficLightModel.values()) {
            // The width is 5 px per lamp plus 1, centred on the block. Example: two lamps give
            // (5*2+1)/2 = 5.5, so the box spans x 2.5 to 13.5; three lamps give exactly 0 to 16.
            double x1 = 8 - (5 * model.getLightsCount() + 1) / 2.0;
            double x2 = 16 - x1;
            Map<Direction, VoxelShape> shapes = new HashMap<>();
            shapes.put(Direction.NORTH, Block.m_49796_(x1, 5, 1, x2, 11, 6));
            shapes.put(Direction.SOUTH, Block.m_49796_(x1, 5, 10, x2, 11, 15));
            shapes.put(Direction.EAST, Block.m_49796_(10, 5, x1, 15, 11, x2));
            shapes.put(Direction.WEST, Block.m_49796_(1, 5, x1, 6, 11, x2));
            SHAPES.put(model, shapes);
        }
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // The lookup uses only MODEL and FACING. The map holds just the four horizontal facings,
        // matching the placement below.
        return SHAPES.get(pState.m_61143_(MODEL)).get(pState.m_61143_(FACING));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // The light faces the player, and DIAGONAL is always cleared, so this light never stands
        // at 45 degrees.
        return super.m_5573_(pContext).m_61124_(FACING, pContext.m_8125_().m_122424_()).m_61124_(DIAGONAL, false);
    }
}
