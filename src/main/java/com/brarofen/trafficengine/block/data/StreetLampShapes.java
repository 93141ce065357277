package com.brarofen.trafficengine.block.data;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Lamp head shapes per facing, and the turn of a box given with local +z along the facing. */
public final class StreetLampShapes {
    /** A tube housing hung at the top of the block, running along the facing from the post side. */
    public static final Map<Direction, VoxelShape> FLUORESCENT = horizontal(4, 11, 0, 12, 14, 14);

    private StreetLampShapes() {
    }

    public static Map<Direction, VoxelShape> horizontal(double x1, double y1, double z1, double x2, double y2, double z2) {
        Map<Direction, VoxelShape> map = new EnumMap<>(Direction.class);
        for (Direction facing : Direction.Plane.HORIZONTAL) map.put(facing, box(facing, x1, y1, z1, x2, y2, z2));
        return map;
    }

    /** Pixel box given for SOUTH (+z along the facing, +x to its counter-clockwise side), turned to the facing. */
    public static VoxelShape box(Direction facing, double x1, double y1, double z1, double x2, double y2, double z2) {
        return switch (facing) {
            case NORTH -> Block.m_49796_(16 - x2, y1, 16 - z2, 16 - x1, y2, 16 - z1);
            case EAST -> Block.m_49796_(z1, y1, 16 - x2, z2, y2, 16 - x1);
            case WEST -> Block.m_49796_(16 - z2, y1, x1, 16 - z1, y2, x2);
            default -> Block.m_49796_(x1, y1, z1, x2, y2, z2);
        };
    }
}
