/*
 * Renders a road information sign from its block entity. Block state gives the kind and mounting,
 * and facing maps to a rotation. The pose moves to the sign's top, just in front of its face, and
 * scales to 96 units per block with Y flipped. A left shift of half the sign width lets
 * RoadSignGraphics draw from the sign's left edge. m_5932_ returns true for every kind except
 * VARIABLE_SPEED, and for that kind only when it is post mounted.
 */
package com.brarofen.trafficengine.client.ber;

import com.brarofen.trafficengine.block.RoadInformationSignBlock;
import com.brarofen.trafficengine.block.WritableTrafficSign;
import com.brarofen.trafficengine.block.entity.RoadInformationSignBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

/** Renders a road information sign directly from block-entity state. */
public class RoadInformationSignRenderer extends BaseBlockEntityRenderer<RoadInformationSignBlockEntity> {
    private final Font font;

    public RoadInformationSignRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
        this.font = context.m_173586_();
    }

    @Override
    protected void renderSafe(RenderContext<RoadInformationSignBlockEntity> context, float partialTick) {
        RoadInformationSignBlockEntity sign = context.blockEntity();
        RoadInformationSignBlock.Kind kind = sign.kind();
        boolean mounted = sign.m_58900_().m_61143_(RoadInformationSignBlock.POST_MOUNTED);
        boolean wallMounted = sign.m_58900_().m_61143_(RoadInformationSignBlock.WALL_MOUNTED);
        float rotation = switch (sign.m_58900_().m_61143_(WritableTrafficSign.FACING)) {
            case SOUTH -> 0.0F;
            case WEST -> -90.0F;
            case NORTH -> 180.0F;
            case EAST -> 90.0F;
            // Any facing other than the four horizontals falls back to the NORTH rotation.
            default -> 180.0F;
        };
        PoseStack pose = context.poseStack();
        pose.m_85836_();
        // topHeight is in sixteenths of a block, hence the division by 16.
        pose.m_85837_(0.5, RoadInformationSignBlock.topHeight(kind, mounted) / 16.0, 0.5);
        pose.m_252781_(Axis.f_252436_.m_252977_(rotation));
        double frontDepth = RoadInformationSignBlock.frontDepth(mounted, wallMounted);
        // Places the drawing plane 0.001 beyond the front face. For example, a frontDepth of 2
        // gives 0.5 - 0.125 + 0.001 = 0.376.
        pose.m_85837_(0.0, 0.0, 0.5 - frontDepth / 16.0 + 0.001);
        pose.m_85841_(1.0F / 96.0F, -1.0F / 96.0F, 1.0F / 96.0F);
        pose.m_252880_(-RoadSignGraphics.width(kind) / 2.0F, 0.0F, 0.0F);
        // Variable speed signs draw full-bright, while other kinds use the packed light. The three
        // destination and arrow slots are read by index 0 to 2.
        new RoadSignGraphics(pose, context.multiBufferSource(), font,
                kind == RoadInformationSignBlock.Kind.VARIABLE_SPEED
                        ? LightTexture.f_173040_ : context.packedLight(), true).draw(kind, new String[] {
                sign.destination(0), sign.destination(1), sign.destination(2)},
                new int[] {sign.arrow(0), sign.arrow(1), sign.arrow(2)}, sign.route(),
                sign.theme(), sign.displayedSpeed(), sign.enabled(), sign.design());
        pose.m_85849_();
    }

    @Override
    public boolean m_5932_(RoadInformationSignBlockEntity blockEntity) {
        return blockEntity.kind() != RoadInformationSignBlock.Kind.VARIABLE_SPEED ||
                blockEntity.m_58900_().m_61143_(RoadInformationSignBlock.POST_MOUNTED);
    }
}
