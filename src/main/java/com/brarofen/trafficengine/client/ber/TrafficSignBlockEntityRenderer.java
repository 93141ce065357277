/*
 * Renders traffic sign faces as textures on a block. A single-sided sign gets a front texture and,
 * if it has one, a background on the reverse, while a double-sided block gets a separate texture
 * per side. renderBlock picks an optional diagonal or post-mounted turn before renderOriented
 * places the faces, and SignRenderUtils.renderTexture draws each face with the block's facing.
 */
package com.brarofen.trafficengine.client.ber;

import com.brarofen.trafficengine.block.DoubleSidedTrafficSignBlock;
import com.brarofen.trafficengine.block.TrafficSignBlock;
import com.brarofen.trafficengine.block.data.TrafficSignShape;
import com.brarofen.trafficengine.block.entity.TrafficSignBlockEntity;
import com.brarofen.trafficengine.data.TrafficSignClientTexture;
import com.brarofen.trafficengine.util.ColorValue;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

public class TrafficSignBlockEntityRenderer extends RotatableBlockEntityRenderer<TrafficSignBlockEntity> {

	public TrafficSignBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
		super(context);
	}

	/**
	 * Diagonal outranks post-mounted. Post-mounted shifts z by -12 and then turns -22.5 with
	 * Axis.f_252529_ about (8, 8, 8); the finally block calls m_85849_ whenever either branch
	 * called m_85836_.
	 */
	@Override
	public void renderBlock(RenderContext<TrafficSignBlockEntity> context, float pPartialTick) {
		BlockState state = context.blockEntity() == null ? null : context.blockEntity().m_58900_();
		boolean diagonal = state != null
				&& state.m_61138_(TrafficSignBlock.DIAGONAL)
				&& state.m_61143_(TrafficSignBlock.DIAGONAL);
		boolean postMounted = state != null
				&& state.m_61138_(TrafficSignBlock.POST_MOUNTED)
				&& state.m_61143_(TrafficSignBlock.POST_MOUNTED);

		if (diagonal) {
			context.poseStack().m_85836_();
			context.poseStack().m_252880_(8.0f, 8.0f, 8.0f);
			context.poseStack().m_252781_(Axis.f_252436_.m_252977_(-45f));
			context.poseStack().m_252880_(-8.0f, -8.0f, -8.0f);
		} else if (postMounted) {
			context.poseStack().m_85836_();
			context.poseStack().m_252880_(0.0f, 0.0f, -12.0f);
			context.poseStack().m_252880_(8.0f, 8.0f, 8.0f);
			context.poseStack().m_252781_(Axis.f_252529_.m_252977_(-22.5f));
			context.poseStack().m_252880_(-8.0f, -8.0f, -8.0f);
		}
		try {
			renderOriented(context);
		} finally {
			if (diagonal || postMounted) context.poseStack().m_85849_();
		}
	}

	private void renderOriented(RenderContext<TrafficSignBlockEntity> context) {
		// Stops when there is no block entity, when m_58901_() is true, or when the state is null.
		if (context.blockEntity() == null || context.blockEntity().m_58901_()) return;
		BlockState blockstate = context.blockEntity().m_58900_();
		if (blockstate == null) return;

		if (blockstate.m_60734_() instanceof DoubleSidedTrafficSignBlock) {
			renderDoubleSided(context, blockstate);
			return;
		}

		TrafficSignClientTexture tex = context.blockEntity().getClientTexture();
		// A disposed texture draws nothing, and its background is skipped too.
		if (tex.isDisposed()) return;
		// p is one sixteenth of the block and fD a small extra depth offset.
		final double p = 1D / 16, fD = 0.002;
		double z;

		boolean wall = blockstate.m_61138_(TrafficSignBlock.WALL_MOUNTED)
				&& blockstate.m_61143_(TrafficSignBlock.WALL_MOUNTED);
		// Wall signs sit at 0.5p - 0.5 = -0.46875; free-standing ones sit at p = 0.0625 for MISC
		// shapes and 1.5p = 0.09375 otherwise, each pushed out by fD.
		if (wall) {
			z = .5D * p - .5D;
		} else {
			z = blockstate.m_61143_(TrafficSignBlock.SHAPE) == TrafficSignShape.MISC
					? 1D * p
					: 1.5D * p;
		}

		context.poseStack().m_85836_();
		// Scaling by 16 lets the translations below work in block units.
		context.poseStack().m_85841_(16.0F, 16.0F, 16.0F);
		context.poseStack().m_252880_(.5F, .5F, .5F);
		context.poseStack().m_85837_(-.5D, -.5D, z + fD);
		SignRenderUtils.renderTexture(tex.getTextureLocation(), context,
				new Vector3f(0F), 1F, 1F, 0F, 0F, 1F, 1F,
				blockstate.m_61143_(TrafficSignBlock.FACING),
				ColorValue.WHITE, context.packedLight(), true);
		context.poseStack().m_85849_();

		// Wall signs get no background. The background is turned 180 and drawn with m_122424_ of
		// the facing, at an offset of -2p + (9p - 0.5) - fD = -0.0645.
		if (!wall && tex.hasBackground()) {
			z = 9.0D * p - .5D;

			context.poseStack().m_85836_();
			context.poseStack().m_85841_(16.0F, 16.0F, 16.0F);
			context.poseStack().m_252880_(.5F, .5F, .5F);
			context.poseStack().m_252781_(Axis.f_252436_.m_252977_(180F));
			context.poseStack().m_85837_(-.5D, -.5D, -(p * 2.0D) + z - fD);
			SignRenderUtils.renderTexture(tex.getBackgroundTextureLocation(), context,
					new Vector3f(0F), 1F, 1F, 0F, 0F, 1F, 1F,
					blockstate.m_61143_(TrafficSignBlock.FACING).m_122424_(),
					ColorValue.WHITE, context.packedLight(), true);
			context.poseStack().m_85849_();
		}
	}

	/**
	 * Front and back each take their own shape's depth plus fD and are skipped independently when
	 * disposed; the back is turned 180 and uses m_122424_ of the facing.
	 */
	private void renderDoubleSided(RenderContext<TrafficSignBlockEntity> context, BlockState blockstate) {
		final double p = 1D / 16, fD = 0.002;
		double zFront = blockstate.m_61143_(TrafficSignBlock.SHAPE) == TrafficSignShape.MISC
				? 1D * p : 1.5D * p;
		double zBack = blockstate.m_61143_(DoubleSidedTrafficSignBlock.BACK_SHAPE) == TrafficSignShape.MISC
				? 1D * p : 1.5D * p;
		Direction facing = blockstate.m_61143_(TrafficSignBlock.FACING);

		TrafficSignClientTexture front = context.blockEntity().getClientTexture();
		if (!front.isDisposed()) {
			context.poseStack().m_85836_();
			context.poseStack().m_85841_(16.0F, 16.0F, 16.0F);
			context.poseStack().m_252880_(.5F, .5F, .5F);
			context.poseStack().m_85837_(-.5D, -.5D, zFront + fD);
			SignRenderUtils.renderTexture(front.getTextureLocation(), context,
					new Vector3f(0F), 1F, 1F, 0F, 0F, 1F, 1F,
					facing, ColorValue.WHITE, context.packedLight(), true);
			context.poseStack().m_85849_();
		}

		TrafficSignClientTexture back = context.blockEntity().getBackClientTexture();
		if (!back.isDisposed()) {
			context.poseStack().m_85836_();
			context.poseStack().m_85841_(16.0F, 16.0F, 16.0F);
			context.poseStack().m_252880_(.5F, .5F, .5F);
			context.poseStack().m_252781_(Axis.f_252436_.m_252977_(180F));
			context.poseStack().m_85837_(-.5D, -.5D, zBack + fD);
			SignRenderUtils.renderTexture(back.getTextureLocation(), context,
					new Vector3f(0F), 1F, 1F, 0F, 0F, 1F, 1F,
					facing.m_122424_(), ColorValue.WHITE, context.packedLight(), true);
			context.poseStack().m_85849_();
		}
	}
}
