/*
 * Renders a vertical traffic light's lamps and, for countdown lights, a seven-segment seconds
 * timer built from coloured quads, while horizontal light blocks are handed to a separate
 * renderer. renderBlock may apply a diagonal turn and then calls renderOriented, which folds the
 * enabled colours into one code, draws one lamp texture per slot and then the timer. Remaining
 * time comes from schedule timing when the block entity has it. Otherwise it is learned by
 * watching how long each colour phase lasts, kept in static maps keyed by dimension and position
 * that every renderer instance shares, and the learned durations are given to a
 * BufferedTimerProperties.
 */
package com.brarofen.trafficengine.client.ber;

import com.brarofen.trafficengine.block.HorizontalTrafficLightBlock;
import com.brarofen.trafficengine.block.TrafficLightBlock;
import com.brarofen.trafficengine.block.data.TrafficLightColor;
import com.brarofen.trafficengine.block.data.TrafficLightIcon;
import com.brarofen.trafficengine.block.data.TrafficLightType;
import com.brarofen.trafficengine.block.entity.TrafficLightBlockEntity;
import com.brarofen.trafficengine.client.TrafficLightTextureManager;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

public class TrafficLightBlockEntityRenderer extends RotatableBlockEntityRenderer<TrafficLightBlockEntity> {

	private final HorizontalTrafficLightBlockEntityRenderer horizontalRenderer;

	/**
	 * Level time at which the current phase began, keyed by light key plus colour code.
	 */
	private static final Map<String, Long> startTimes = new HashMap<>();

	/**
	 * Learned phase lengths in level-time units, keyed like startTimes; this same map is handed to
	 * timerPersistence below.
	 */
	private static final Map<String, Long> knownDurations = new HashMap<>();

	/**
	 * Colour code last seen for each light key; a change here ends one phase and starts the next.
	 */
	private static final Map<String, Integer> lastColorMap = new HashMap<>();

	/**
	 * Level time a countdown light last showed any colour; with BLINK_HOLD_TICKS it lets a dark
	 * frame up to 40 units later keep the previous colour, so blinking does not restart the phase.
	 */
	private static final Map<String, Long> lastLitTimes = new HashMap<>();
	private static final long BLINK_HOLD_TICKS = 40L;

	/**
	 * Set after the first load in getRealRemainingSeconds and cleared by clearRuntimeCache, so the
	 * next call loads again.
	 */
	private static boolean cacheLoaded = false;
	private static final BufferedTimerProperties timerPersistence = new BufferedTimerProperties(
			() -> Minecraft.m_91087_().f_91069_.toPath().resolve("config/te_timers.properties"),
			knownDurations
	);

	public TrafficLightBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
		super(context);
		horizontalRenderer = new HorizontalTrafficLightBlockEntityRenderer(context);
	}

	private static void loadCache() {
		timerPersistence.load();
	}

	private static void saveCache(String key, long duration) {
		timerPersistence.remember(key, duration);
	}

	public static void flushTimerCache() {
		timerPersistence.flush(false);
	}

	/**
	 * Flushes with true before the maps are emptied, then resets the persistence object; with
	 * cacheLoaded false the next timer query loads again.
	 */
	public static void clearRuntimeCache() {
		timerPersistence.flush(true);
		startTimes.clear();
		knownDurations.clear();
		lastColorMap.clear();
		lastLitTimes.clear();
		timerPersistence.reset();
		cacheLoaded = false;
	}

	
	/**
	 * One bitmask per digit 0 to 9; renderDigit draws segment k when bit k is set, in the order
	 * top, top right, bottom right, bottom, bottom left, top left, middle.
	 */
	private static final int[] DIGIT_SEGMENTS = {
			63, 6, 91, 79, 102, 109, 125, 7, 127, 111
	};

	
	/**
	 * Unpacks color as ARGB, so 0xFFFF0000 gives a 255, r 255, g 0, b 0. The four corners are
	 * emitted twice, the second time in the opposite turning order, so the rectangle has one face
	 * wound each way.
	 */
	private void drawRect(VertexConsumer vc, PoseStack poseStack, float x, float y, float w, float h, int color) {
		Matrix4f m = poseStack.m_85850_().m_252922_();
		int a = (color >> 24) & 0xFF;
		int r = (color >> 16) & 0xFF;
		int g = (color >> 8) & 0xFF;
		int b = color & 0xFF;

		vc.m_252986_(m, x, y, 0.0f).m_6122_(r, g, b, a).m_5752_();
		vc.m_252986_(m, x + w, y, 0.0f).m_6122_(r, g, b, a).m_5752_();
		vc.m_252986_(m, x + w, y + h, 0.0f).m_6122_(r, g, b, a).m_5752_();
		vc.m_252986_(m, x, y + h, 0.0f).m_6122_(r, g, b, a).m_5752_();

		
		vc.m_252986_(m, x + w, y, 0.0f).m_6122_(r, g, b, a).m_5752_();
		vc.m_252986_(m, x, y, 0.0f).m_6122_(r, g, b, a).m_5752_();
		vc.m_252986_(m, x, y + h, 0.0f).m_6122_(r, g, b, a).m_5752_();
		vc.m_252986_(m, x + w, y + h, 0.0f).m_6122_(r, g, b, a).m_5752_();
	}

	/**
	 * Digits outside 0 to 9 draw nothing. Each vertical segment is half the height; with height
	 * 3.2 and thickness 0.4 the middle bar starts at 1.4, so it is centred on 1.6.
	 */
	private void renderDigit(PoseStack poseStack, VertexConsumer vc, int digit, float width, float height, float thickness, int color) {
		if (digit < 0 || digit > 9) return;
		int mask = DIGIT_SEGMENTS[digit];
		float mid = height / 2.0f;

		if ((mask & (1 << 0)) != 0) drawRect(vc, poseStack, 0, 0, width, thickness, color); // Top
		if ((mask & (1 << 1)) != 0) drawRect(vc, poseStack, width - thickness, 0, thickness, mid, color); // Top Right
		if ((mask & (1 << 2)) != 0) drawRect(vc, poseStack, width - thickness, mid, thickness, mid, color); // Bot Right
		if ((mask & (1 << 3)) != 0) drawRect(vc, poseStack, 0, height - thickness, width, thickness, color); // Bottom
		if ((mask & (1 << 4)) != 0) drawRect(vc, poseStack, 0, mid, thickness, mid, color); // Bot Left
		if ((mask & (1 << 5)) != 0) drawRect(vc, poseStack, 0, 0, thickness, mid, color); // Top Left
		if ((mask & (1 << 6)) != 0) drawRect(vc, poseStack, 0, mid - thickness / 2.0f, width, thickness, color); // Middle
	}

	/**
	 * Schedule timing wins when present. Otherwise this returns -1 for no level, colour code 0, an
	 * unlearned phase, a non-positive duration or any exception, and else the seconds left in the
	 * learned phase, rounded up. It also updates phase tracking, which is why renderOriented calls
	 * it every frame even when no timer is drawn.
	 */
	private int getRealRemainingSeconds(TrafficLightBlockEntity be, int rawColorCode) {
		if (be.hasScheduleTiming()) {
			return be.getScheduleRemainingSeconds();
		}
		try {
			if (!cacheLoaded) {
				loadCache();
				cacheLoaded = true;
			}
			if (be.m_58904_() == null || rawColorCode == 0) return -1;

			long currentTime = be.m_58904_().m_46467_();
			String dim = be.m_58904_().m_46472_().m_135782_().toString();
			String lightKey = dim + "_" + be.m_58899_().m_121878_();
			String phaseKey = lightKey + "_" + rawColorCode;

			// On a colour change, the phase that just ended is measured from its recorded start to
			// now and stored only if longer than 10, which drops very short flickers.
			Integer lastCol = lastColorMap.get(lightKey);
			if (lastCol == null || lastCol != rawColorCode) {
				if (lastCol != null) {
					String lastPhaseKey = lightKey + "_" + lastCol;
					long startTime = startTimes.getOrDefault(lastPhaseKey, currentTime);
					long duration = currentTime - startTime;
					if (duration > 10) {
						saveCache(lastPhaseKey, duration);
					}
				}
				long savedStart = be.getColorPhaseStart();
				// The block entity's saved phase start is used when it lies between 0 and now, so
				// a phase already under way is not counted from this frame.
				startTimes.put(phaseKey, (savedStart >= 0 && savedStart <= currentTime) ? savedStart : currentTime);
				lastColorMap.put(lightKey, rawColorCode);
			}

			if (!knownDurations.containsKey(phaseKey)) return -1;

			long startTime = startTimes.getOrDefault(phaseKey, currentTime);
			long passedTicks = Math.max(0, currentTime - startTime);
			long totalTicks = knownDurations.get(phaseKey);

			if (totalTicks <= 0) return -1;

			// The modulo wraps a phase that runs past its learned length. Example: total 200 and
			// passed 230 give 30, so remaining is 170 and (170 + 19) / 20 = 9 seconds.
			long remainingTicks = totalTicks - (passedTicks % totalTicks);
			return (int) ((remainingTicks + 19) / 20);

		} catch (Exception e) {
			return -1;
		}
	}
	/**
	 * Horizontal blocks never take the diagonal turn. The offsets of 8 and -8 around the -45 turn
	 * put its pivot at (8, 8, 8), and the finally block pairs m_85836_ with m_85849_ even when
	 * rendering throws.
	 */
	@Override
	public void renderBlock(RenderContext<TrafficLightBlockEntity> context, float pPartialTick) {
		BlockState state = context.blockEntity() == null ? null : context.blockEntity().m_58900_();
		boolean diagonal = state != null
				&& !(state.m_60734_() instanceof HorizontalTrafficLightBlock)
				&& state.m_61138_(TrafficLightBlock.DIAGONAL)
				&& state.m_61143_(TrafficLightBlock.DIAGONAL);

		if (diagonal) {
			context.poseStack().m_85836_();
			context.poseStack().m_252880_(8.0f, 8.0f, 8.0f);
			context.poseStack().m_252781_(Axis.f_252436_.m_252977_(-45f));
			context.poseStack().m_252880_(-8.0f, -8.0f, -8.0f);
		}
		try {
			renderOriented(context, pPartialTick);
		} finally {
			if (diagonal) context.poseStack().m_85849_();
		}
	}

	private void renderOriented(RenderContext<TrafficLightBlockEntity> context, float pPartialTick) {
		if (context.blockEntity().m_58900_().m_60734_() instanceof HorizontalTrafficLightBlock) {
			horizontalRenderer.renderBlock(context, pPartialTick);
			return;
		}

		BlockState blockstate = context.blockEntity().m_58900_();

		boolean isCountdown = context.blockEntity().getTLType() == TrafficLightType.COUNTDOWN;

		
		boolean isRed = context.blockEntity().isColorEnabled(TrafficLightColor.RED, true);
		boolean isYellow = context.blockEntity().isColorEnabled(TrafficLightColor.YELLOW, true);
		boolean isGreen = context.blockEntity().isColorEnabled(TrafficLightColor.GREEN, true);

		// Red with yellow is 4, red alone 1, yellow alone 2, green 3 and none 0; red outranks
		// green when both are on.
		int rawColorCode = 0;
		if (isRed && isYellow) rawColorCode = 4;
		else if (isRed) rawColorCode = 1;
		else if (isYellow) rawColorCode = 2;
		else if (isGreen) rawColorCode = 3;

		// A dark frame within BLINK_HOLD_TICKS of the last lit one reuses the colour from
		// lastColorMap, so a blinking countdown keeps its phase and timer; the lamps themselves
		// still follow isColorEnabled below.
		if (isCountdown && !context.blockEntity().hasScheduleTiming() && context.blockEntity().m_58904_() != null) {
			String lightKey = context.blockEntity().m_58904_().m_46472_().m_135782_().toString()
					+ "_" + context.blockEntity().m_58899_().m_121878_();
			long gameTime = context.blockEntity().m_58904_().m_46467_();
			if (rawColorCode != 0) {
				lastLitTimes.put(lightKey, gameTime);
			} else {
				Integer heldColor = lastColorMap.get(lightKey);
				Long lastLit = lastLitTimes.get(lightKey);
				if (heldColor != null && lastLit != null
						&& gameTime >= lastLit && gameTime - lastLit <= BLINK_HOLD_TICKS) {
					rawColorCode = heldColor;
				}
			}
		}

		// The result is unused: this call keeps phase tracking current for yellow phases, which
		// show no timer.
		if (isCountdown && context.blockEntity().m_58904_() != null && rawColorCode != 0) {
			getRealRemainingSeconds(context.blockEntity(), rawColorCode);
		}
		int activeColorHex = 0xFFFFFFFF;
		boolean isAnyLightOn = false;

		boolean showTimer = false;

		// Only red and green show the timer; yellow and red-with-yellow count as lit without one.
		if (isCountdown) {
			if (rawColorCode == 1) {
				activeColorHex = 0xFFFF0000;
				showTimer = true;
				isAnyLightOn = true;
			} else if (rawColorCode == 3) {
				activeColorHex = 0xFF00FF00;
				showTimer = true;
				isAnyLightOn = true;
			} 
			else if (rawColorCode == 2 || rawColorCode == 4) {
				showTimer = false;
				isAnyLightOn = true;
			}
		}

		context.poseStack().m_85836_();
		context.poseStack().m_252880_(6.0f, 5.5f, 13.0f);

		TrafficLightIcon currentIcon = context.blockEntity().getIcon();
		// Slots beyond the model's light count are not drawn; each slot moves the pose 5 units
		// along y.
		int slotCount = Math.min(context.blockEntity().getColorSlotCount(), blockstate.m_61143_(TrafficLightBlock.MODEL).getLightsCount());

		for (int i = 0; i < slotCount; i++) {
			TrafficLightColor slotColor = context.blockEntity().getColorOfSlot(i);

			boolean renderIcon = true;

			// In countdown mode the timer takes one lamp's place: slot 3 of four or slot 1 of
			// three while a timer shows, slot 1 on red or slot 0 on green of two, and the only
			// lamp of one.
			if (isCountdown) {
				if (slotCount == 4 && i == 3) {
					if (showTimer) renderIcon = false;
				} else if (slotCount == 3 && i == 1) {
					if (showTimer) renderIcon = false;
				} else if (slotCount == 2) {
					if (rawColorCode == 1 && i == 1) {
						renderIcon = false;
					}

					if (rawColorCode == 3 && i == 0) {
						renderIcon = false;
					}
				} else if (slotCount == 1) {
					renderIcon = false;
				}
			}

			// A lamp is lit only if its own colour is enabled and the schedule is not in a
			// blink-off frame; otherwise it is drawn with NONE.
			if (renderIcon && slotColor != null && context.blockEntity().isColorEnabled(slotColor, true)
					&& !context.blockEntity().isScheduleBlinkOff()) {
				TrafficLightTextureManager.render(context, context.blockEntity(), currentIcon, slotColor, context.packedLight());
			} else {
				TrafficLightTextureManager.render(context, context.blockEntity(), currentIcon, TrafficLightColor.NONE, context.packedLight());
			}

			context.poseStack().m_252880_(0, 5.0f, 0);
		}

		context.poseStack().m_85849_();

		if (showTimer && isAnyLightOn) {
			int remainingSeconds = getRealRemainingSeconds(context.blockEntity(), rawColorCode);
			// The -1 and 0 results both skip the timer.
			if (remainingSeconds > 0) {
				context.poseStack().m_85836_();

				float timerYPosition = 8.5f;

				// Each height is 3.5 plus 5 per index of the hidden lamp: index 3 gives 18.5,
				// index 1 gives 8.5 and index 0 gives 3.5; other slot counts keep 8.5.
				if (slotCount == 4) timerYPosition = 18.5f;
				else if (slotCount == 3) timerYPosition = 8.5f;
				else if (slotCount == 2) {
					if (rawColorCode == 1) timerYPosition = 8.5f;
					else if (rawColorCode == 3) timerYPosition = 3.5f;
				} else if (slotCount == 1) {
					timerYPosition = 3.5f;
				}

				context.poseStack().m_252880_(8.0f, timerYPosition, 14.05f);

				
				float digitWidth = 1.6f;
				float digitHeight = 3.2f;
				float digitThickness = 0.4f;
				float digitSpacing = 0.8f;

				// Capped at three digits.
				String digits = Integer.toString(Math.min(999, remainingSeconds));

				// A '1' takes only the thickness in width. Example: "888" is 3 × 1.6 + 2 × 0.8 =
				// 6.4 and is scaled by 4.2 / 6.4 ≈ 0.656, while "12" is 2.8 and left unscaled.
				float totalWidth = 0;
				for (int i = 0; i < digits.length(); i++) {
					if (i > 0) totalWidth += digitSpacing;
					totalWidth += (digits.charAt(i) == '1') ? digitThickness : digitWidth;
				}

				float scale = (totalWidth > 4.2f) ? (4.2f / totalWidth) : 1.0f;
				context.poseStack().m_85841_(scale, scale, 1.0f);
				// Shifting back by half the width and half the height centres the digits on (8,
				// timerYPosition).
				context.poseStack().m_252880_(-totalWidth / 2.0f, -digitHeight / 2.0f, 0f);

				
				VertexConsumer vc = context.multiBufferSource().m_6299_(RenderType.m_285907_());

				for (int i = 0; i < digits.length(); i++) {
					int digit = digits.charAt(i) - '0';
					float digitActualWidth = (digit == 1) ? digitThickness : digitWidth;

					renderDigit(context.poseStack(), vc, digit, digitActualWidth, digitHeight, digitThickness, activeColorHex);

					if (i + 1 < digits.length()) {
						context.poseStack().m_252880_(digitActualWidth + digitSpacing, 0f, 0f);
					}
				}

				context.poseStack().m_85849_();
			}
		}
	}
}
