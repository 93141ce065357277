/*
 * A thin post block whose one AXIS property decides its cross-section, how it turns under
 * rotation, and which sides take attachments and which take connections. Placement begins with
 * WaterloggableBlock's state, which carries the water flag, and adds the axis of the clicked face.
 * The state definition likewise extends the parent's builder, so both properties exist. canAttach
 * and canConnect split the six directions between them: the two along the axis connect, and the
 * four across it attach.
 */
package com.brarofen.trafficengine.block;

import com.brarofen.trafficengine.block.data.ITrafficPostLike;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A 2 px post along AXIS, taken from the clicked face. A vertical post stands on pole bases; signs
 * and devices mount on its sides, and it connects to posts along its axis.
 */
public class TrafficSignPostBlock extends WaterloggableBlock implements ITrafficPostLike {
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.f_61365_;
    /**
     * Each shape is a 2 px square section at 7..9 that runs the full 16 px along its axis.
     */
    private static final VoxelShape SHAPE_X = m_49796_(0, 7, 7, 16, 9, 9);
    private static final VoxelShape SHAPE_Y = m_49796_(7, 0, 7, 9, 16, 9);
    private static final VoxelShape SHAPE_Z = m_49796_(7, 7, 0, 9, 9, 16);

    public TrafficSignPostBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60978_(2.0F).m_60918_(SoundType.f_56743_).m_60955_());
        // The default state comes from the parent constructor with WATERLOGGED false, so the post
        // starts vertical and dry.
        m_49959_(m_49966_().m_61124_(AXIS, Direction.Axis.Y));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent call must stay, because it adds WATERLOGGED, which the parent's constructor
        // and placement state both set.
        super.m_7926_(builder);
        builder.m_61104_(AXIS);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Clicking the top of a block gives UP, whose axis Y makes a standing post; clicking a
        // north or south face gives a Z post.
        return super.m_5573_(context).m_61124_(AXIS, context.m_43719_().m_122434_());
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.m_61143_(AXIS)) {
            case X -> SHAPE_X;
            case Z -> SHAPE_Z;
            // Y falls to the default branch.
            default -> SHAPE_Y;
        };
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // A quarter turn swaps the horizontal axes.
        Direction.Axis axis = state.m_61143_(AXIS);
        // Half turns and Y posts stay as they are; for example, an X post under CLOCKWISE_90
        // becomes a Z post.
        boolean quarter = rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90;
        return !quarter || axis == Direction.Axis.Y ? state : state.m_61124_(AXIS, axis == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X);
    }

    @Override
    public boolean canAttach(BlockState state, BlockPos pos, Direction direction) {
        // For a Y post, each horizontal side accepts a mount and UP and DOWN do not.
        return direction.m_122434_() != state.m_61143_(AXIS);
    }

    @Override
    public boolean canConnect(BlockState state, Direction direction) {
        // This is the exact complement of canAttach, so no direction both attaches and connects.
        return direction.m_122434_() == state.m_61143_(AXIS);
    }
}
