/*
 * Draws a boom barrier from block models: a vertical hinge, then a row of arm segments. All of
 * them are posed by the barrier's facing and tilted upward by the entity's opening progress. The
 * per-facing rotations are built once in a static table, and the arm length comes from the block
 * state.
 */
package com.brarofen.trafficengine.client.ber;

import com.brarofen.trafficengine.block.BoomBarrierBlock;
import com.brarofen.trafficengine.block.BoomBarrierPartBlock;
import com.brarofen.trafficengine.block.entity.BoomBarrierBlockEntity;
import com.brarofen.trafficengine.registry.ModBlocks;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.joml.Quaternionf;

public class BoomBarrierRenderer implements BlockEntityRenderer<BoomBarrierBlockEntity> {

    /**
     * Indexed by m_122416_ of each horizontal direction, so the static block fills all four slots
     * before any render.
     */
    private static final Quaternionf[] FACING_ROTATIONS = new Quaternionf[4];
    /**
     * The fully open tilt is shared, so the open case allocates no new quaternion.
     */
    private static final Quaternionf OPEN_ROTATION = Axis.f_252529_.m_252977_(90.0F);

    static {
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            FACING_ROTATIONS[direction.m_122416_()] =
                    Axis.f_252436_.m_252977_(180.0F - direction.m_122435_());
        }
    }

    private final BlockRenderDispatcher blocks;

    public BoomBarrierRenderer(BlockEntityRendererProvider.Context context) {
        this.blocks = context.m_173584_();
    }

    @Override
    public void m_6922_(BoomBarrierBlockEntity blockEntity, float partialTick, PoseStack pose,
            MultiBufferSource buffers, int light, int overlay) {
        // Hinge and segments both reuse the part block's default state; the hinge differs only by
        // VERTICAL set to true.
        BlockState segmentState = ModBlocks.BOOM_BARRIER_PART.get().m_49966_();
        BlockState verticalHinge = segmentState.m_61124_(BoomBarrierPartBlock.VERTICAL, true);
        BakedModel hingeModel = blocks.m_110910_(verticalHinge);
        VertexConsumer solid = buffers.m_6299_(RenderType.m_110451_());
        ModelBlockRenderer renderer = blocks.m_110937_();
        BlockState state = blockEntity.m_58900_();
        int armLength = BoomBarrierBlock.length(state);
        float openness = blockEntity.progress(partialTick);

        // Every transform below is undone by the pop at the end, so pushes and pops must stay
        // paired.
        pose.m_85836_();
        pose.m_85837_(0.5D, 12.5D / 16.0D, 0.5D);
        pose.m_252781_(FACING_ROTATIONS[state.m_61143_(BoomBarrierBlock.FACING).m_122416_()]);
        // Applied after the facing rotation, so this hinge offset turns with the barrier's
        // direction.
        pose.m_85837_(0.25D, 0.0D, 0.0D);
        // Swing the arm up around the hinge as the barrier opens
        if (openness >= 1.0F) {
            pose.m_252781_(OPEN_ROTATION);
        } else if (openness > 0.0F) {
            pose.m_252781_(Axis.f_252529_.m_252977_(90.0F * openness));
        }
        renderer.m_111067_(pose.m_85850_(), solid, verticalHinge, hingeModel,
                1.0F, 1.0F, 1.0F, light, overlay);
        if (armLength > 0) {
            BakedModel segment = blocks.m_110910_(segmentState);
            // Segments start 1.5/16 of a block behind the hinge along local -z, inside the already
            // tilted frame.
            pose.m_85837_(0.0D, 0.0D, -1.5D / 16.0D);
            for (int i = 0; i < armLength; i++) {
                renderer.m_111067_(pose.m_85850_(), solid, segmentState, segment,
                        1.0F, 1.0F, 1.0F, light, overlay);
                // Step one full block per segment; with length 3 the segments sit at z offsets
                // -1.5/16, -1-1.5/16 and -2-1.5/16.
                pose.m_252880_(0.0F, 0.0F, -1.0F);
            }
        }
        pose.m_85849_();
    }

    /**
     * Entities that are not barriers fall back to a box covering only their own block position.
     */
    public AABB getRenderBoundingBox(BlockEntity blockEntity) {
        return blockEntity instanceof BoomBarrierBlockEntity barrier
                ? barrier.getRenderBoundingBox()
                : new AABB(blockEntity.m_58899_());
    }

    @Override
    public boolean m_5932_(BoomBarrierBlockEntity blockEntity) {
        return true;
    }

    @Override
    public int m_142163_() {
        return 64;
    }
}
