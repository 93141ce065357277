/*
 * Draws the face of a lit LED device. It reads facing, type and mounting from the block state and
 * uses them to move and turn the pose onto the device face. A traffic display then lays out its
 * message rows, each one either scrolling or centered and fitted to the width. An LED light
 * instead draws an 8x8 grid from a 64-bit pixel mask. textMatrix is shared scratch that each
 * scaled text row overwrites, and every exit path makes the closing m_85849_ call that matches the
 * opening m_85836_.
 */
package com.brarofen.trafficengine.client.ber;

import com.brarofen.trafficengine.block.LedDeviceBlock;
import com.brarofen.trafficengine.block.data.LedDeviceType;
import com.brarofen.trafficengine.block.entity.LedDeviceBlockEntity;
import com.brarofen.trafficengine.client.ScrollingText;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;

import org.joml.Matrix4f;

/**
 * Renders an LED device's live state: a traffic display draws its message lines
 * (centered or scrolling); an LED light draws its 8x8 pixel grid, one colored
 * font glyph per lit pixel. Nothing is drawn while the device is unlit.
 */
public class LedDeviceBlockEntityRenderer implements BlockEntityRenderer<LedDeviceBlockEntity> {
    private final Font font;
    /**
     * Scratch matrix reused for every scaled row and every call, so its contents are valid only
     * until the next row sets it again.
     */
    private final Matrix4f textMatrix = new Matrix4f();

    public LedDeviceBlockEntityRenderer(BlockEntityRendererProvider.Context ctx) {
        this.font = ctx.m_173586_();
    }

    @Override
    public void m_6922_(LedDeviceBlockEntity device, float partialTick, PoseStack poseStack,
            MultiBufferSource buffers, int light, int overlay) {
        Direction facing = device.m_58900_().m_61143_(LedDeviceBlock.FACING);
        LedDeviceType type = ((LedDeviceBlock) device.m_58900_().m_60734_()).getDeviceType();
        boolean postAbove = device.m_58900_().m_61143_(LedDeviceBlock.POST_ABOVE);
        boolean postMounted = device.m_58900_().m_61143_(LedDeviceBlock.POST_MOUNTED);
        boolean postSide = device.m_58900_().m_61143_(LedDeviceBlock.POST_SIDE);
        // True only for an LED light that sits on a post but not on the post's side.
        boolean postLed = type == LedDeviceType.LED_LIGHT && postMounted && !postSide;
        poseStack.m_85836_();

        // Both branches other than TRAFFIC_DISPLAY give 0.5, so only the standard traffic display
        // is centered one block up.
        double centerHeight = type == LedDeviceType.LARGE_TRAFFIC_DISPLAY ? 0.5
                : type == LedDeviceType.TRAFFIC_DISPLAY ? 1.0 : 0.5;
        double shift;
        // With a post above, a large display shifts 0.5, a traffic display 0.0 and a light 0.4375.
        // Otherwise a post-top light uses 0.4375 and everything else uses centerHeight.
        if (postAbove) {
            shift = type == LedDeviceType.LARGE_TRAFFIC_DISPLAY ? 0.5
                    : type == LedDeviceType.TRAFFIC_DISPLAY ? 0.0 : 0.4375;
        } else {
            if (postLed) {
                shift = 0.4375;
            } else {
                shift = centerHeight;
            }
        }
        poseStack.m_85837_(0.5, shift, 0.5);

        // A traffic display not on a post is shifted half a block along its facing axis.
        if (type == LedDeviceType.TRAFFIC_DISPLAY && !postMounted) {
            if (facing.m_122434_() == Direction.Axis.Z) {
                poseStack.m_85837_(0.5, 0.0, 0.0);
            } else {
                poseStack.m_85837_(0.0, 0.0, 0.5);
            }
        }

        // Standard, rotate to facing
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-facing.m_122435_()));

        boolean wallMounted = device.m_58900_().m_61143_(LedDeviceBlock.WALL_MOUNTED);
        // Wall mounting pulls the face back, by -0.40525 for displays and -0.34275 for lights.
        // Free-standing devices of both kinds use 0.15725.
        poseStack.m_85837_(0.0, 0.0, type.isTrafficDisplay() ?
                (wallMounted ? -0.40525 : 0.15725) : (wallMounted ? -0.34275 : 0.15725));

        // The device is positioned even when unlit, but the m_85849_ call must still run before
        // returning.
        if (!device.isLit()) {
            poseStack.m_85849_();
            return;
        }

        // Scale to 100 units per block, with Y flipped for text
        poseStack.m_85841_(0.01F, -0.01F, 0.01F);
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        // Keeps the low 24 color bits and forces the alpha byte to opaque, so 0x12FF8800 becomes
        // 0xFFFF8800.
        int color = 0xFF000000 | (device.getLedColor() & 0xFFFFFF);
        int fullBright = LightTexture.f_173040_;
        if (type.isTrafficDisplay()) {
            // Display width in pose units, where one block is 100 units, minus a 20-unit margin. A
            // size of 2 gives 180.
            float span = type.getDisplaySize() * 100.0f - 20.0f;
            String[] lines = device.getMessageLines();
            // Capped by both slots and available lines; the Math.max(1, rows) avoids dividing by
            // zero when there are no rows. Span 180 with 3 rows gives a rowHeight of 60.
            int rows = Math.min(type.getMessageSlots(), lines.length);
            float rowHeight = span / Math.max(1, rows);
            for (int row = 0; row < rows; row++) {
                // Scrolling rows scale to fill the row height. Static rows take the smaller of the
                // height fit and the width fit, and Math.max(1, ...) guards against the zero width
                // of an empty line.
                float scale = device.isScrolling() ? rowHeight / font.f_92710_
                        : Math.min(rowHeight / font.f_92710_,
                        span / Math.max(1, font.m_92895_(lines[row])));
                // The row center is measured from the top edge -span/2, minus half the scaled
                // f_92710_. With span 180 and rowHeight 60, row 0 is centered at -60.
                float rowTop = -span / 2.0f + rowHeight * (row + 0.5f) - font.f_92710_ * scale / 2.0f;
                if (device.isScrolling()) {
                    // Without a level, time stays at 0, so the text sits at its starting scroll
                    // position.
                    double time = device.m_58904_() == null
                            ? 0.0
                            : (double) device.m_58904_().m_46467_() + partialTick;
                    // The window width is passed in unscaled font units (span / scale) because the
                    // text is drawn through the scaled textMatrix.
                    ScrollingText.Window window = ScrollingText.window(lines[row], font::m_92895_,
                            span / scale, time, device.getScrollSpeed());
                    // Scaled copy of the pose matrix for this row's text.
                    textMatrix.set(matrix).scale(scale);
                    // Positions are divided by scale to undo the scale already in textMatrix. The
                    // left edge maps back to -span/2 in pose units.
                    font.m_271703_(window.text(), -span / scale / 2.0f + window.x(), rowTop / scale, color,
                            false, textMatrix, buffers, Font.DisplayMode.POLYGON_OFFSET, 0, fullBright);
                } else {
                    drawCentered(matrix, buffers, lines[row], 0.0f, rowTop, color, fullBright, scale);
                }
            }
        } else {
            // Bit y*8+x holds row y, column x; cells are 10 units apart, running from -39 to 31.
            long pixels = device.getPixels();
            // The grid is shrunk to 0.82 on top of the 0.01 scale already applied.
            poseStack.m_85841_(0.82F, 0.82F, 0.82F);
            matrix = poseStack.m_85850_().m_252922_();
            for (int y = 0; y < 8; y++) {
                for (int x = 0; x < 8; x++) {
                    if ((pixels & (1L << (y * 8 + x))) != 0) {
                        font.m_271703_("\u25A0", x * 10 - 39, y * 10 - 39, device.getPixelColor(y * 8 + x),
                                false, matrix, buffers, Font.DisplayMode.POLYGON_OFFSET, 0, fullBright);
                    }
                }
            }
        }
        poseStack.m_85849_();
    }

    /**
     * cx and cy are in pose units. They are divided by scale because textMatrix carries the scale,
     * and half the text width is subtracted so the text centers on cx.
     */
    private void drawCentered(Matrix4f matrix, MultiBufferSource buffers, String text, float cx, float cy,
            int color, int light, float scale) {
        textMatrix.set(matrix).scale(scale);
        font.m_271703_(text, cx / scale - font.m_92895_(text) / 2.0f, cy / scale, color, false, textMatrix,
                buffers, Font.DisplayMode.POLYGON_OFFSET, 0, light);
    }
}
