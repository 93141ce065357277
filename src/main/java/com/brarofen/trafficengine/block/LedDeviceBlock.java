/*
 * Places an LED device and tracks how it is mounted, using four boolean states alongside FACING.
 * Placement checks the block behind a clicked side face, or the block below for top and bottom
 * clicks. Neighbour updates keep POST_ABOVE in step with the block above. For devices that are
 * neither side- nor wall-mounted, they also keep POST_MOUNTED in step with the block below. The
 * collision box comes from one of two per-facing maps built in the constructor from the device
 * type's depth.
 */
package com.brarofen.trafficengine.block;

import com.brarofen.trafficengine.block.data.ITrafficPostLike;
import com.brarofen.trafficengine.block.data.LedDeviceType;
import com.brarofen.trafficengine.block.data.StreetLampShapes;
import com.brarofen.trafficengine.block.entity.LedDeviceBlockEntity;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * An LED light or traffic display. Clicked on the side of a post it hangs on the post (POST_SIDE),
 * on the side of another block it lies on the wall; placed on a vertical post it sits on top of
 * it; POST_ABOVE follows a post-like block above. What it shows is in its block entity.
 */
public class LedDeviceBlock extends WaterloggableBlock implements EntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final BooleanProperty POST_ABOVE = BooleanProperty.m_61465_("post_above");
    public static final BooleanProperty POST_MOUNTED = BooleanProperty.m_61465_("post_mounted");
    public static final BooleanProperty POST_SIDE = BooleanProperty.m_61465_("post_side");
    public static final BooleanProperty WALL_MOUNTED = BooleanProperty.m_61465_("wall_mounted");
    private final LedDeviceType type;
    /**
     * Per-facing collision boxes. mountedShape lies flush against the wall; shape sits further out
     * and is used for every other mount.
     */
    private final Map<Direction, VoxelShape> shape, mountedShape;

    public LedDeviceBlock(LedDeviceType type) {
        super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60978_(1.5F).m_60918_(SoundType.f_56743_).m_60955_());
        this.type = type;
        // The housing behind the face the renderer draws on (local +z is the facing).
        double depth = type.isTrafficDisplay() ? 2 : 3;
        // These boxes end at z 10.5: a traffic display spans 8.5 to 10.5, and other devices span
        // 7.5 to 10.5.
        shape = StreetLampShapes.horizontal(0, 0, 10.5 - depth, 16, 16, 10.5);
        // Wall boxes start at the wall plane: 0 to 1.5 for a traffic display, 0 to 2.5 for other
        // devices.
        mountedShape = StreetLampShapes.horizontal(0, 0, 0, 16, 16, depth - 0.5);
        // Every mount flag starts false, so a fresh state is a standing device facing north until
        // placement sets it.
        m_49959_(m_49966_().m_61124_(FACING, Direction.NORTH).m_61124_(POST_ABOVE, false).m_61124_(POST_MOUNTED, false)
                .m_61124_(POST_SIDE, false).m_61124_(WALL_MOUNTED, false));
    }

    public LedDeviceType getDeviceType() {
        return type;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(FACING, POST_ABOVE, POST_MOUNTED, POST_SIDE, WALL_MOUNTED);
    }

    /**
     * Only a TrafficSignPostBlock whose AXIS is Y counts as a post to sit on; a horizontal post
     * does not.
     */
    private static boolean postBelow(BlockState below) {
        return below.m_60734_() instanceof TrafficSignPostBlock && below.m_61143_(TrafficSignPostBlock.AXIS) == Direction.Axis.Y;
    }

    /**
     * Any post-like block above counts, but only if it accepts a connection on its downward side.
     */
    private static boolean postAbove(BlockState above) {
        return above.m_60734_() instanceof ITrafficPostLike post && post.canConnect(above, Direction.DOWN);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos pos = context.m_8083_();
        Direction face = context.m_43719_();
        // By default the device faces opposite the player's horizontal direction, so it faces the
        // player. POST_ABOVE is read from the block above whatever face was clicked.
        BlockState state = super.m_5573_(context).m_61124_(FACING, context.m_8125_().m_122424_())
                .m_61124_(POST_ABOVE, postAbove(context.m_43725_().m_8055_(pos.m_7494_())));
        // A side click mounts the device on the clicked block. A post sets POST_SIDE and
        // POST_MOUNTED; any other block sets WALL_MOUNTED. FACING becomes the clicked face,
        // pointing away from that block.
        if (face.m_122434_().m_122479_()) {
            boolean post = context.m_43725_().m_8055_(pos.m_121945_(face.m_122424_())).m_60734_() instanceof TrafficSignPostBlock;
            return state.m_61124_(FACING, face).m_61124_(post ? POST_SIDE : WALL_MOUNTED, true).m_61124_(POST_MOUNTED, post);
        }
        // A top or bottom click leaves the device standing; it counts as post-mounted only over a
        // vertical post.
        return state.m_61124_(POST_MOUNTED, postBelow(context.m_43725_().m_8055_(pos.m_7495_())));
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        state = super.m_7417_(state, direction, neighbor, level, pos, neighborPos);
        // Any change above refreshes POST_ABOVE.
        if (direction == Direction.UP) return state.m_61124_(POST_ABOVE, postAbove(neighbor));
        // Side- and wall-mounted devices keep their mount when the block below changes; only
        // standing devices re-check for a vertical post beneath.
        if (direction == Direction.DOWN && !state.m_61143_(POST_SIDE) && !state.m_61143_(WALL_MOUNTED))
            return state.m_61124_(POST_MOUNTED, postBelow(neighbor));
        return state;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Only WALL_MOUNTED selects the flush box, so post-side and standing devices share the
        // outer box.
        return (state.m_61143_(WALL_MOUNTED) ? mountedShape : shape).get(state.m_61143_(FACING));
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new LedDeviceBlockEntity(pos, state);
    }
}
