package com.brarofen.trafficengine.block;

import com.brarofen.trafficengine.block.data.StreetLampShapes;
import com.brarofen.trafficengine.block.data.TrafficSignShape;
import com.brarofen.trafficengine.block.entity.TrafficSignBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A sign plate whose pattern lives in its block entity; SHAPE follows the pattern. Clicked on the
 * side of a post it hangs on the post, on the side of a sturdy block it lies on the wall, otherwise
 * it stands on its own pole facing the player, turned 45 degrees when the player looks diagonally.
 */
public class TrafficSignBlock extends WaterloggableBlock implements EntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final EnumProperty<TrafficSignShape> SHAPE = EnumProperty.m_61587_("shape", TrafficSignShape.class);
    public static final BooleanProperty DIAGONAL = BooleanProperty.m_61465_("diagonal");
    public static final BooleanProperty POST_MOUNTED = BooleanProperty.m_61465_("post_mounted");
    public static final BooleanProperty WALL_MOUNTED = BooleanProperty.m_61465_("wall_mounted");
    private static final Direction[] SECTOR_FACING = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};
    // Indexed by 2D facing and mount: 0 freestanding, 1 post, 2 wall. The plate faces local +z.
    private final VoxelShape[][] shapes = new VoxelShape[4][3];

    public TrafficSignBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60978_(1.2F).m_60918_(SoundType.f_56743_).m_60955_());
        m_49959_(m_49966_().m_61124_(FACING, Direction.NORTH).m_61124_(SHAPE, TrafficSignShape.CIRCLE)
                .m_61124_(DIAGONAL, false).m_61124_(POST_MOUNTED, false).m_61124_(WALL_MOUNTED, false));
        for (Direction facing : Direction.Plane.HORIZONTAL) {
            VoxelShape pole = StreetLampShapes.box(facing, 7, 0, 7, 9, 16, 9);
            shapes[facing.m_122416_()][0] = Shapes.m_83110_(pole, StreetLampShapes.box(facing, 0, 0, plateBack(), 16, 16, 10));
            shapes[facing.m_122416_()][1] = StreetLampShapes.box(facing, 0, 0, -3, 16, 16, -2);
            shapes[facing.m_122416_()][2] = StreetLampShapes.box(facing, 0, 0, 0, 16, 16, 1);
        }
    }

    /** Back of the freestanding plate in pixels: a one-sided plate sits in front of its pole. */
    protected double plateBack() {
        return 9;
    }

    protected boolean wallMountable() {
        return true;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(FACING, SHAPE, DIAGONAL, POST_MOUNTED, WALL_MOUNTED);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockState state = super.m_5573_(context);
        Direction face = context.m_43719_();
        if (face.m_122434_().m_122479_()) {
            BlockPos behind = context.m_8083_().m_121945_(face.m_122424_());
            BlockState back = context.m_43725_().m_8055_(behind);
            if (back.m_60734_() instanceof TrafficSignPostBlock)
                return state.m_61124_(FACING, face).m_61124_(POST_MOUNTED, true);
            if (wallMountable() && back.m_60783_(context.m_43725_(), behind, face))
                return state.m_61124_(FACING, face).m_61124_(WALL_MOUNTED, true);
        }
        // Eight 45 degree sectors of the player's yaw; odd sectors are diagonal.
        float yaw = context.m_43723_() == null ? context.m_8125_().m_122435_() : context.m_43723_().m_146908_();
        int sector = Math.floorMod((int) Math.floor((yaw + 22.5f) / 45f), 8);
        return state.m_61124_(FACING, SECTOR_FACING[sector / 2]).m_61124_(DIAGONAL, (sector & 1) == 1);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapes[state.m_61143_(FACING).m_122416_()][state.m_61143_(POST_MOUNTED) ? 1 : state.m_61143_(WALL_MOUNTED) ? 2 : 0];
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // A diagonal sign faces 45° clockwise of FACING; its mirror image turns the other way.
        if (state.m_61143_(DIAGONAL) && mirror != Mirror.NONE)
            return state.m_61124_(FACING, mirror.m_54848_(state.m_61143_(FACING)).m_122428_());
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new TrafficSignBlockEntity(pos, state);
    }
}
