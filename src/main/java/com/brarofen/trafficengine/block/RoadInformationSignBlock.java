/*
 * Defines a road information sign in three kinds, each with its own dimensions. Every combination
 * of facing, post mounting, upper connection and wall mounting has its collision shape built once
 * in the constructor and looked up in m_5940_. Placement reads the clicked face to choose among
 * three modes: mounted on the side of a TrafficSignPostBlock, hung on a wall (VARIABLE_SPEED
 * only), or free-standing. Neighbour updates keep UP in step with whether the block above accepts
 * a downward connection. Using a wrench opens the editing screen on the client, and only
 * free-standing signs take part in post connections.
 */
package com.brarofen.trafficengine.block;

import com.brarofen.trafficengine.block.data.ITrafficPostLike;
import com.brarofen.trafficengine.block.entity.RoadInformationSignBlockEntity;
import com.brarofen.trafficengine.client.ClientWrapper;
import com.brarofen.trafficengine.registry.ModItemTags;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class RoadInformationSignBlock extends WritableTrafficSign implements ITrafficPostLike {

    /**
     * Sets the sign's dimensions: plate width, height range and thickness, the pole height and the
     * bracket heights used by createShape.
     */
    public enum Kind {
        HIGHWAY,
        DIRECTION,
        VARIABLE_SPEED
    }

    /**
     * Set only on free-standing signs whose block above is an ITrafficPostLike accepting a
     * downward connection. It is recomputed on placement and on every neighbour update.
     */
    public static final BooleanProperty UP = BooleanProperty.m_61465_("upper_connection");
    /**
     * Set when the sign is placed against the side of a TrafficSignPostBlock. UP is then never
     * set.
     */
    public static final BooleanProperty POST_MOUNTED = BooleanProperty.m_61465_("post_mounted");
    /**
     * Set only for VARIABLE_SPEED signs placed on a horizontal face of a block that is not a post.
     */
    public static final BooleanProperty WALL_MOUNTED = BooleanProperty.m_61465_("wall_mounted");

    private final Kind kind;
    // Indexed by facing, post mounted, upper connection, wall mounted
    private final VoxelShape[][][][] shapes = new VoxelShape[4][2][2][2];

    public RoadInformationSignBlock(Kind kind) {
        super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60978_(1.2F)
                .m_60918_(SoundType.f_56743_).m_60955_());
        this.kind = kind;
        m_49959_(m_49966_().m_61124_(UP, false).m_61124_(POST_MOUNTED, false).m_61124_(WALL_MOUNTED, false));
        // Builds all 32 shapes once per block (4 facings × 2 × 2 × 2), so m_5940_ only indexes the
        // array. The array size assumes m_122416_ gives 0 to 3 for the horizontal facings.
        for (Direction facing : Direction.Plane.HORIZONTAL)
            for (int mounted = 0; mounted < 2; mounted++)
                for (int up = 0; up < 2; up++)
                    for (int wall = 0; wall < 2; wall++)
                        shapes[facing.m_122416_()][mounted][up][wall] =
                                createShape(kind, facing, mounted == 1, up == 1, wall == 1);
    }

    public static double plateThickness(Kind kind) {
        return kind == Kind.VARIABLE_SPEED ? 1.0 : 0.625;
    }

    /**
     * This is the z of the plate's front face in the north-facing frame. At 22, a post-mounted
     * plate sits inside the post's block behind the sign, because the post is one step back from
     * the clicked face.
     */
    public static double frontDepth(boolean mounted) {
        return mounted ? 22.0 : 4.0;
    }

    /**
     * A wall-mounted plate sits flush at the back of its own block: 16 - 1.0 = 15.0, so the plate
     * spans z 15 to 16.
     */
    public static double frontDepth(boolean mounted, boolean wallMounted) {
        return wallMounted
                ? 16.0 - plateThickness(Kind.VARIABLE_SPEED)
                : frontDepth(mounted);
    }

    /**
     * A HIGHWAY sign tops out at 24 when free-standing, or 20 when post-mounted, where createShape
     * also lowers its bottom to -4.
     */
    public static double topHeight(Kind kind, boolean mounted) {
        return kind == Kind.HIGHWAY
                ? (mounted ? 20 : 24)
                : (kind == Kind.DIRECTION ? 14.0 : 16.0);
    }

    private static VoxelShape createShape(Kind kind, Direction facing, boolean mounted, boolean upper,
                                          boolean wallMounted) {
        // Only a wall-mounted VARIABLE_SPEED sign gets a bare full-block-wide plate with no pole
        // or brackets. Every other combination ignores the wall flag.
        if (kind == Kind.VARIABLE_SPEED && wallMounted) {
            return box(facing, 0.0, 0.0, frontDepth(mounted, true), 16.0, 16.0, 16.0);
        }
        return createShape(kind, facing, mounted, upper);
    }

    private static VoxelShape createShape(Kind kind, Direction facing, boolean mounted, boolean upper) {
        // Plates other than VARIABLE_SPEED are 32 wide and overhang half a block on each side.
        double minX = kind == Kind.VARIABLE_SPEED ? 0.0 : -8.0;
        double maxX = kind == Kind.VARIABLE_SPEED ? 16.0 : 24.0;
        double minY = kind == Kind.DIRECTION ? 2.0 : (kind == Kind.HIGHWAY && mounted ? -4.0 : 0.0);
        double top = topHeight(kind, mounted);
        double front = frontDepth(mounted);
        double back = front + plateThickness(kind);

        // Example: a free-standing HIGHWAY sign gets a plate spanning x -8 to 24, y 0 to 24 and z
        // 4 to 4.625 in the north frame.
        VoxelShape shape = box(facing, minX, minY, front, maxX, top, back);
        if (mounted) {
            // The arm runs from the plate back to z 23, inside the post's block. A post-mounted
            // VARIABLE_SPEED plate already ends at 22 + 1.0 = 23, so it gets no arm.
            if (back < 23.0)
                shape = Shapes.m_83110_(shape,
                        box(facing, 7.0, 7.0, back, 9.0, 9.0, 23.0));
        } else {
            // The central 2×2 pole normally rises to the plate top. A DIRECTION sign's pole
            // reaches 16 only when UP is set, so it meets the block above; otherwise it stops at
            // 14.
            double carrierTop = kind == Kind.DIRECTION ? (upper ? 16 : 14) : top;
            shape = Shapes.m_83110_(shape, box(facing, 7.0, 0.0, 7.0, 9.0, carrierTop, 9.0));
            // Two 2-high brackets join the plate back to the pole's far side at z 9. They sit at y
            // 3 and 19 for HIGHWAY, 5 and 9 for DIRECTION, and 3 and 11 for VARIABLE_SPEED.
            double low = kind == Kind.DIRECTION ? 5.0 : 3.0;
            double high = kind == Kind.HIGHWAY ? 19.0 : (kind == Kind.DIRECTION ? 9.0 : 11.0);
            shape = Shapes.m_83124_(shape, new VoxelShape[]{
                    box(facing, 7.0, low, back, 9.0, low + 2.0, 9.0),
                    box(facing, 7.0, high, back, 9.0, high + 2.0, 9.0)
            });
        }
        return shape.m_83296_();
    }

    // Rotates a box given for the north facing to the requested facing
    private static VoxelShape box(Direction facing, double x1, double y1, double z1, double x2, double y2, double z2) {
        return switch (facing) {
            // SOUTH mirrors both x and z about the block centre.
            case SOUTH -> Block.m_49796_(16.0 - x2, y1, 16.0 - z2, 16.0 - x1, y2, 16.0 - z1);
            // Example for EAST: the north plate's z 4 to 4.625 becomes x 11.375 to 12, and its x
            // range of -8 to 24 becomes the z range.
            case EAST -> Block.m_49796_(16.0 - z2, y1, x1, 16.0 - z1, y2, x2);
            case WEST -> Block.m_49796_(z1, y1, 16.0 - x2, z2, y2, 16.0 - x1);
            default -> Block.m_49796_(x1, y1, z1, x2, y2, z2);
        };
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(UP, POST_MOUNTED, WALL_MOUNTED);
    }

    private static boolean upperConnection(BlockState neighbor) {
        return neighbor.m_60734_() instanceof ITrafficPostLike post && post.canConnect(neighbor, Direction.DOWN);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Starts from the parent's placement state. A click on a horizontal face then overrides
        // FACING with that face.
        BlockState state = super.m_5573_(context);
        Direction face = context.m_43719_();
        if (face.m_122434_().m_122479_()) {
            // Checks the clicked block, which is one step back from the placement position,
            // against the clicked face.
            boolean sideOfPost = context.m_43725_().m_8055_(context.m_8083_().m_121945_(face.m_122424_()))
                    .m_60734_() instanceof TrafficSignPostBlock;
            if (sideOfPost) {
                state = state.m_61124_(FACING, face).m_61124_(POST_MOUNTED, true);
            } else if (kind == Kind.VARIABLE_SPEED) {
                state = state.m_61124_(FACING, face).m_61124_(WALL_MOUNTED, true);
            }
        }
        // Post-mounted and wall-mounted signs never get UP, even when the block above could
        // connect.
        return state.m_61124_(UP, !state.m_61143_(POST_MOUNTED)
                && !state.m_61143_(WALL_MOUNTED)
                && upperConnection(context.m_43725_().m_8055_(context.m_8083_().m_7494_())));
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level,
                              BlockPos pos, BlockPos neighborPos) {
        // Recomputes UP on a change in any direction, not only above, using the mount flags of the
        // incoming state.
        return super.m_7417_(state, direction, neighbor, level, pos, neighborPos).m_61124_(UP,
                !state.m_61143_(POST_MOUNTED) && !state.m_61143_(WALL_MOUNTED)
                        && upperConnection(level.m_8055_(pos.m_7494_())));
    }

    public Kind kind() {
        return kind;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new RoadInformationSignBlockEntity(pos, state);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Each boolean maps to 0 or 1 in the same order as the constructor's loops, so this hits
        // the shape built for exactly this state.
        return shapes[state.m_61143_(FACING).m_122416_()][state.m_61143_(POST_MOUNTED) ? 1 : 0][state.m_61143_(UP) ? 1 : 0][state.m_61143_(WALL_MOUNTED) ? 1 : 0];
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // Only items tagged ModItemTags.WRENCHES act. The screen opens only on the client, and
        // only when the block entity here is a RoadInformationSignBlockEntity.
        if (player.m_21120_(hand).m_204117_(ModItemTags.WRENCHES)) {
            if (level.f_46443_ && level.m_7702_(pos) instanceof RoadInformationSignBlockEntity sign) {
                ClientWrapper.showRoadInformationSignScreen(sign);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        return InteractionResult.PASS;
    }

    @Override
    public boolean canAttach(BlockState state, BlockPos pos, Direction direction) {
        return !state.m_61143_(POST_MOUNTED) && !state.m_61143_(WALL_MOUNTED);
    }

    @Override
    public boolean canConnect(BlockState state, Direction direction) {
        // Connections are also limited to vertical directions, matching the DOWN check that
        // upperConnection makes on the block above.
        return !state.m_61143_(POST_MOUNTED)
                && !state.m_61143_(WALL_MOUNTED)
                && (direction == Direction.UP || direction == Direction.DOWN);
    }
}
