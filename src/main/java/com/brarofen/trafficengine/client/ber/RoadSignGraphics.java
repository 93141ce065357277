/*
 * Draws road signs as colored quads and scaled font glyphs into a MultiBufferSource, either for a
 * GUI or in the world. draw lays out one sign in its own units. The frame and background go at
 * depth 0, followed by either the variable-speed dot grid and speed rings, or one row per visible
 * line with an optional panel, arrow and divider. Every shape ends in quad, which reuses one
 * VertexConsumer while depth stays the same and writes each vertex at z = depth. Text goes through
 * the font instead and clears that cached consumer afterwards. Circle, corner and arrow tables are
 * filled once in the static initializer.
 */
package com.brarofen.trafficengine.client.ber;

import com.brarofen.trafficengine.block.RoadInformationSignBlock;
import com.brarofen.trafficengine.data.RoadSignDesign;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** GUI/world-space road-sign geometry, typography, and directional pictograms. */
public final class RoadSignGraphics {
    /**
     * Texture bound for GUI-mode quads; in world mode RoadSignRenderTypes binds the same path.
     */
    private static final ResourceLocation WHITE = new ResourceLocation("trafficengine",
            "textures/block/road_sign_white.png");
    private final PoseStack pose;
    private final MultiBufferSource buffers;
    private final Font font;
    private final int light;
    private final boolean world;
    /**
     * Current z layer: vertex writes it as z, text is placed 0.1 above it, and in world mode quad
     * picks the render type from it through RoadSignRenderTypes.atDepth.
     */
    private float depth;
    /**
     * Reused by consecutive quads while depth equals geometryDepth; set to null whenever the font
     * may have taken buffers from the same source, so the next quad fetches it again.
     */
    private VertexConsumer geometryBuffer;
    private float geometryDepth;

    /**
     * GUI mode: quads use RenderType.m_110497_ with WHITE and text uses Font.DisplayMode.NORMAL.
     */
    public RoadSignGraphics(PoseStack pose, MultiBufferSource buffers, Font font, int light) {
        this(pose, buffers, font, light, false);
    }

    /**
     * With world true, quads go to the depth-biased layers of RoadSignRenderTypes and text to its
     * lettering wrappers in POLYGON_OFFSET mode.
     */
    public RoadSignGraphics(PoseStack pose, MultiBufferSource buffers, Font font, int light, boolean world) {
        this.pose = pose;
        this.buffers = buffers;
        this.font = font;
        this.light = light;
        this.world = world;
    }

    /**
     * Sign units: VARIABLE_SPEED is 96 by 96, HIGHWAY 192 by 144, DIRECTION 192 by 72.
     */
    public static int width(RoadInformationSignBlock.Kind kind) {
        return kind == RoadInformationSignBlock.Kind.VARIABLE_SPEED ? 96 : 192;
    }

    public static int height(RoadInformationSignBlock.Kind kind) {
        return switch (kind) {
            case HIGHWAY -> 144;
            case DIRECTION -> 72;
            case VARIABLE_SPEED -> 96;
        };
    }

    /**
     * VARIABLE_SPEED ignores theme; themes 1 to 3 pick their own color and any other theme value
     * gets the last one.
     */
    public static int backgroundColor(RoadInformationSignBlock.Kind kind, int theme) {
        if (kind == RoadInformationSignBlock.Kind.VARIABLE_SPEED)
            return 0xFF070B10;
        return theme == 1 ? 0xFF174C9B : theme == 2 ? 0xFF784A2D : theme == 3 ? 0xFFDEE2DC : 0xFF176B48;
    }

    /**
     * Returns 0 for panel 0 and for any value above 4; draw treats panel 0 as no panel.
     */
    public static int panelColor(int panel) {
        return panel == 1 ? 0xFFE7EAE4 : panel == 2 ? 0xFF174C9B : panel == 3 ? 0xFF784A2D : panel == 4 ? 0xFF176B48
                : 0;
    }

    public void draw(RoadInformationSignBlock.Kind kind, String[] lines, int[] arrows, String route, int theme,
            int speed, boolean enabled, RoadSignDesign design) {
        // Cleared so the first quad of this sign fetches a fresh consumer instead of one left from
        // an earlier call.
        geometryBuffer = null;
        int w = width(kind), h = height(kind);
        // The dark ink is the default only for theme 3; design.ink values 1 to 3 override it and
        // any other value keeps the default.
        int base = backgroundColor(kind, theme), ink = theme == 3 ? 0xFF17252E : 0xFFFFFFFF;
        if (design.ink() == 1)
            ink = 0xFFFFFFFF;
        else if (design.ink() == 2)
            ink = 0xFFFFDA64;
        else if (design.ink() == 3)
            ink = 0xFF17252E;
        depth = 0;
        int frame = kind == RoadInformationSignBlock.Kind.VARIABLE_SPEED ? 2 : design.frame();
        // Example for frame 2: the outer border spans 0 to 0.8 with radius 4, the inner one starts
        // at 0.8 with radius 3.2 and is 2 wide, so its inner edge lies at 2.8 with radius 1.2,
        // exactly the inset and radius the face uses below.
        double inset = frame == 0 ? 0 : frame == 1 ? 1.3 : 2.8;
        if (frame == 1)
            roundedBorder(0, 0, w, h, 4, inset, 0xFFFFFFFF);
        else if (frame == 2) {
            roundedBorder(0, 0, w, h, 4, 0.8, 0xFF53616B);
            roundedBorder(0.8, 0.8, w - 0.8, h - 0.8, 3.2, 2, 0xFFA8B4BC);
        }
        // Radius 4 - inset matches the border's inner corner, e.g. frame 1 gives inset 1.3 and
        // radius 2.7, so face and border meet without a gap.
        roundedRect(inset, inset, w - inset, h - inset, Math.max(0, 4 - inset), base);
        depth = 0.2F;

        if (kind == RoadInformationSignBlock.Kind.VARIABLE_SPEED) {
            // x and y run 8, 12, ..., 84: a 20 by 20 grid of 0.7-unit dots, drawn even when the
            // sign is disabled.
            for (int y = 8; y < 88; y += 4) {
                for (int x = 8; x < 88; x += 4) {
                    rect(x, y, x + 0.7, y + 0.7, 0xFF17202A);
                }
            }
            if (!enabled)
                return;
            depth = 0.3F;
            // Three concentric rings around the center (48, 48): radii 40 to 38.5, 38.5 to 33.5,
            // then 33.5 to 32.8.
            ring(48, 48, 40, 38.5F, 0xFF8B1928);
            ring(48, 48, 38.5F, 33.5F, 0xFFFF253E);
            ring(48, 48, 33.5F, 32.8F, 0xFFFFA092);
            String number = Integer.toString(speed);
            // Scale is capped at 4.5 and at 57 over the measured number, with the measure floored
            // at 1 so it never divides by zero; the offsets then center the scaled number on (48,
            // 48).
            float scale = Math.min(4.5F, 57F / Math.max(1, font.m_92895_(number)));
            text(number, 48 - font.m_92895_(number) * scale / 2, 48 - (font.f_92710_ - 2) * scale / 2, 57, scale,
                    0xFFFFFFEE, false);
            return;
        }

        // Rows share the height between a top margin of 12 and a bottom margin of 10. Example:
        // HIGHWAY with 3 rows gives row = (144 - 22) / 3 ≈ 40.7, so the first row is centered at y
        // ≈ 32.3.
        int count = design.visibleRows(kind == RoadInformationSignBlock.Kind.HIGHWAY), top = 12;
        float row = (h - top - 10F) / count;
        for (int i = 0; i < count; i++) {
            float y = top + (i + 0.5F) * row;
            boolean hasArrow = arrows[i] != 0;
            // An arrow reserves one side: arrow at x 25 with text from 43, or arrow at x 167 with
            // text up to 149; rows without an arrow use 12 to w - 12.
            float left = hasArrow && design.leftArrows() ? 43 : 12;
            float right = hasArrow && !design.leftArrows() ? 149 : w - 12;
            int localPanel = design.panelColor(i);
            String line = lines[i];
            Component component = label(line, design.bold());
            float requestedScale = 1.8F * design.textSize() / 100;
            float fit = (right - left) / Math.max(1, font.m_92852_(component));
            // The smallest of three limits wins: the size from design.textSize (100 gives 1.8),
            // the scale that fits between left and right, and a height cap of 64% of the row, or
            // 60% for outlined panels (panel above 1).
            float sc = Math.min(requestedScale, Math.min(fit, row * (localPanel > 1 ? 0.60F : 0.64F) / (font.f_92710_ - 2)));
            float width = font.m_92852_(component) * sc;
            // Alignment 1 centers, 2 right-aligns, and any other value left-aligns within
            // left..right.
            float x = design.alignment() == 1 ? (left + right - width) / 2
                    : design.alignment() == 2 ? right - width : left;
            if (localPanel != 0 && !line.isEmpty()) {
                depth = 0.25F;
                // The panel pads the text by 4 units on each side and covers 68% of the row
                // height, centered on the row.
                float padX = 4, padY = row * 0.34F;
                float panelLeft = x - padX, panelRight = x + width + padX;
                float panelTop = y - padY, panelBottom = y + padY;
                // Panel 1 is a plain light plate; the other panels get a white outline.
                if (localPanel == 1) {
                    roundedRect(panelLeft, panelTop, panelRight, panelBottom, 2.5, panelColor(localPanel));
                } else {
                    roundedBorder(panelLeft, panelTop, panelRight, panelBottom, 2.5, 1, 0xFFFFFFFF);
                    roundedRect(panelLeft + 1, panelTop + 1, panelRight - 1, panelBottom - 1, 1.5,
                            panelColor(localPanel));
                }
                // Text over a panel is emitted at depth 0.3, above the panel's 0.25; depth drops
                // back to 0.2 after the text.
                depth = 0.3F;
            }
            // Dark lettering on the light plate (panel 1), white on other panels, the sign's ink
            // otherwise.
            text(line, x, y - (font.f_92710_ - 2) * sc / 2, right - left, sc,
                    localPanel == 1 ? 0xFF17252E : localPanel != 0 ? 0xFFFFFFFF : ink, design.bold());
            depth = 0.2F;
            arrow(arrows[i], design.leftArrows() ? 25 : 167, y, ink);
            // Dividers go only between rows, never after the last, as 0.7-unit bars centered on
            // each row boundary.
            if (design.dividers() && i < count - 1) {
                depth = 0.25F;
                rect(12, top + (i + 1) * row - 0.35F, w - 12, top + (i + 1) * row + 0.35F, ink);
                depth = 0.2F;
            }
        }
    }

    /**
     * Fills the 20-point outline as a fan: each quad joins the center to two neighboring perimeter
     * points with the last one repeated, and the modulo closes the loop. A radius of 0 or less
     * draws a plain rectangle.
     */
    private void roundedRect(double x1, double y1, double x2, double y2, double r, int c) {
        if (r <= 0) {
            rect(x1, y1, x2, y2, c);
            return;
        }
        double[][] points = roundedPerimeter(x1, y1, x2, y2, r);
        double cx = (x1 + x2) / 2, cy = (y1 + y2) / 2;
        for (int i = 0; i < points.length; i++) {
            double[] a = points[i], b = points[(i + 1) % points.length];
            quad(cx, cy, a[0], a[1], b[0], b[1], b[0], b[1], c);
        }
    }

    /**
     * The inner outline is inset by width with its radius reduced by width (never below 0);
     * matching outer and inner points are joined into quads, so the strip is width thick all
     * round.
     */
    private void roundedBorder(double x1, double y1, double x2, double y2, double radius, double width, int color) {
        double[][] outer = roundedPerimeter(x1, y1, x2, y2, radius), inner = roundedPerimeter(x1 + width, y1 + width,
                x2 - width, y2 - width, Math.max(0, radius - width));
        for (int i = 0; i < outer.length; i++) {
            int j = (i + 1) % outer.length;
            quad(outer[i][0], outer[i][1], outer[j][0], outer[j][1], inner[j][0], inner[j][1], inner[i][0],
                    inner[i][1], color);
        }
    }

    /**
     * Corner 0 is centered at (x2 - r, y1 + r) and sweeps -90° to 0°, corner 1 at (x2 - r, y2 - r)
     * 0° to 90°, corner 2 at (x1 + r, y2 - r), and corner 3 at (x1 + r, y1 + r), giving five
     * points per corner in order around the rectangle.
     */
    private static double[][] roundedPerimeter(double x1, double y1, double x2, double y2, double r) {
        double[][] p = new double[20][2];
        for (int corner = 0; corner < 4; corner++) {
            double cx = corner < 2 ? x2 - r : x1 + r, cy = corner == 0 || corner == 3 ? y1 + r : y2 - r;
            for (int i = 0; i <= 4; i++) {
                int k = corner * 5 + i;
                p[k][0] = cx + r * CORNER_COS[k];
                p[k][1] = cy + r * CORNER_SIN[k];
            }
        }
        return p;
    }

    /**
     * 96 segments of 3.75°; the tables hold 97 entries so i + 1 reaches index 96 and closes the
     * ring. Either radius may be the larger, since quad fixes the winding.
     */
    private void ring(float cx, float cy, float r1, float r2, int color) {
        for (int i = 0; i < 96; i++) {
            double t0 = CIRCLE_COS[i], s0 = CIRCLE_SIN[i], t1 = CIRCLE_COS[i + 1], s1 = CIRCLE_SIN[i + 1];
            quad(cx + r1 * t0, cy + r1 * s0, cx + r1 * t1, cy + r1 * s1, cx + r2 * t1, cy + r2 * s1, cx + r2 * t0,
                    cy + r2 * s0, color);
        }
    }

    private Component label(String text, boolean bold) {
        return bold ? Component.m_237113_(text).m_130940_(ChatFormatting.BOLD) : Component.m_237113_(text);
    }

    /**
     * Empty text draws nothing. Scale is the smaller of the requested one and the one that fits
     * maxWidth; glyphs are drawn at the origin of a pushed pose moved to (x, y, depth + 0.1).
     */
    private void text(String text, float x, float y, float maxWidth, float requested, int color, boolean bold) {
        if (text.isEmpty())
            return;
        Component component = label(text, bold);
        float scale = Math.min(requested, maxWidth / Math.max(1, font.m_92852_(component)));
        pose.m_85836_();
        pose.m_252880_(x, y, depth + 0.1F);
        pose.m_85841_(scale, scale, 1);
        // In world mode each render type the font asks for is swapped for its
        // RoadSignRenderTypes.lettering wrapper.
        MultiBufferSource lettering = world
                ? layer -> buffers.m_6299_(RoadSignRenderTypes.lettering(layer))
                : buffers;
        Font.DisplayMode mode = world ? Font.DisplayMode.POLYGON_OFFSET : Font.DisplayMode.NORMAL;
        if (bold) {
            drawBold(component, color, lettering, mode);
        } else {
            font.m_272077_(component, 0, 0, color, false, pose.m_85850_().m_252922_(), lettering, mode, 0, light);
        }
        pose.m_85849_();
        // The font has taken its own buffers from the same source, so the cached geometry consumer
        // is dropped and fetched again by the next quad.
        geometryBuffer = null;
    }
    /**
     * advance is the glyph's width in its own style, and boldExtra is how much wider that is than
     * with style.m_131136_(false). When positive, the glyph is drawn a second time, shifted right
     * by 95% of the difference. The cursor is an array so the lambda can update it.
     */
    private void drawBold(Component component, int color, MultiBufferSource lettering, Font.DisplayMode mode) {
        float[] cursor = { 0 };
        component.m_7532_().m_13731_((i, style, glyph) -> {
            var plainGlyph = net.minecraft.util.FormattedCharSequence.m_13693_(glyph, style.m_131136_(false));
            float advance = font.m_92865_().m_92336_(net.minecraft.util.FormattedCharSequence.m_13693_(glyph, style));
            float boldExtra = advance
                    - font.m_92865_().m_92336_(plainGlyph);
            font.m_272191_(plainGlyph, cursor[0], 0, color, false, pose
                    .m_85850_().m_252922_(), lettering, mode, 0, light);
            if (boldExtra > 0)
                font.m_272191_(plainGlyph, cursor[0] + boldExtra * 0.95F, 0, color, false, pose
                        .m_85850_().m_252922_(), lettering, mode, 0, light);
            cursor[0] += advance;
            return true;
        });
    }

    private void arrow(int code, float cx, float cy, int color) {
        // Codes 4 and 5, the diagonal shapes, are drawn 1.18 times larger.
        arrow(code, cx, cy, color, (code == 4 || code == 5) ? 1.18F : 1);
    }

    private void arrow(int code, float cx, float cy, int color, float scale) {
        if (code == 0)
            return;
        // Codes outside 0..6 fall back to shape 1, the unrotated one.
        double[] p = ARROWS[(code >= 0 && code < ARROWS.length) ? code : 1];
        // Shaft: shape points 0, 1, 2 and 6, the rectangle from (-2, 12) to (2, -2).
        quad(cx + scale * p[0], cy + scale * p[1], cx + scale * p[2], cy + scale * p[3], cx + scale * p[4],
                cy + scale * p[5], cx + scale * p[12], cy + scale * p[13], color);
        // Head: points 5, 3 and 4 form the triangle (-7, -2), (7, -2), (0, -11), with the last
        // point repeated to fill a quad.
        quad(cx + scale * p[10], cy + scale * p[11], cx + scale * p[6], cy + scale * p[7], cx + scale * p[8],
                cy + scale * p[9], cx + scale * p[8], cy + scale * p[9], color);
    }

    private void rect(double x1, double y1, double x2, double y2, int color) {
        quad(x1, y1, x2, y1, x2, y2, x1, y2, color);
    }

    private void quad(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4, int c) {
        // In world mode the render type depends on depth, so a change of depth needs a new
        // consumer; otherwise consecutive quads share one.
        if (geometryBuffer == null || geometryDepth != depth) {
            geometryBuffer = buffers.m_6299_(world
                    ? RoadSignRenderTypes.atDepth(depth)
                    : RenderType.m_110497_(WHITE));
            geometryDepth = depth;
        }
        VertexConsumer buffer = geometryBuffer;
        // Twice the signed area, by the shoelace formula. Example: rect(0, 0, 1, 1) gives 0 + 1 +
        // 1 + 0 = 2, so its corners are emitted as 1, 4, 3, 2.
        double winding = x1 * y2 - x2 * y1 + x2 * y3 - x3 * y2 + x3 * y4 - x4 * y3 + x4 * y1 - x1 * y4;
        // Pick the vertex order from the signed area so every quad ends up with
        // the same winding, whichever way its corners were passed in.
        vertex(buffer, x1, y1, c, 0, 0);
        if (winding > 0) {
            vertex(buffer, x4, y4, c, 0, 1);
            vertex(buffer, x3, y3, c, 1, 1);
            vertex(buffer, x2, y2, c, 1, 0);
        } else {
            vertex(buffer, x2, y2, c, 1, 0);
            vertex(buffer, x3, y3, c, 1, 1);
            vertex(buffer, x4, y4, c, 0, 1);
        }
    }

    private void vertex(VertexConsumer b, double x, double y, int c, float u, float v) {
        // Position goes through the current pose with z = depth; alpha is always written as 255,
        // so the top byte of c has no effect.
        b.m_252986_(pose.m_85850_().m_252922_(), (float) x, (float) y, depth)
                .m_6122_(c >> 16 & 255, c >> 8 & 255, c & 255, 255)
                .m_7421_(u, v).m_86008_(OverlayTexture.f_118083_).m_85969_(light)
                .m_252939_(pose.m_85850_().m_252943_(), 0, 0, 1).m_5752_();
    }

    /**
     * Unit-circle samples every 3.75°, from 0 to 360° inclusive.
     */
    private static final double[] CIRCLE_COS = new double[97], CIRCLE_SIN = new double[97];
    /**
     * Five samples per rounded corner, 22.5° apart.
     */
    private static final double[] CORNER_COS = new double[20], CORNER_SIN = new double[20];
    /**
     * Seven arrow outlines, each of seven (x, y) points flattened into 14 values.
     */
    private static final double[][] ARROWS = new double[7][14];

    static {
        for (int i = 0; i <= 96; i++) {
            double a = Math.PI * i / 48;
            CIRCLE_COS[i] = Math.cos(a);
            CIRCLE_SIN[i] = Math.sin(a);
        }
        for (int corner = 0; corner < 4; corner++)
            for (int i = 0; i <= 4; i++) {
                double a = Math.toRadians(-90 + corner * 90 + i * 22.5);
                CORNER_COS[corner * 5 + i] = Math.cos(a);
                CORNER_SIN[corner * 5 + i] = Math.sin(a);
            }
        // The base shape has its tip at (0, -11) and each code rotates it. Example: code 2 (-90°)
        // has u = 0 and v = -1, turning the tip into (-11, 0). Code 3 gives (11, 0) and code 6
        // gives (0, 11). Codes 0 and 1 keep the base shape.
        double[][] shape = { { -2, 12 }, { 2, 12 }, { 2, -2 }, { 7, -2 }, { 0, -11 }, { -7, -2 }, { -2, -2 } };
        for (int dir = 0; dir < 7; dir++) {
            double angle = switch (dir) {
                case 2 -> -Math.PI / 2;
                case 3 -> Math.PI / 2;
                case 4 -> -Math.PI / 4;
                case 5 -> Math.PI / 4;
                case 6 -> Math.PI;
                default -> 0;
            };
            double u = Math.cos(angle), v = Math.sin(angle);
            for (int i = 0; i < shape.length; i++) {
                // Rotation by angle: x' = x·cos - y·sin, y' = x·sin + y·cos.
                ARROWS[dir][i * 2] = shape[i][0] * u - shape[i][1] * v;
                ARROWS[dir][i * 2 + 1] = shape[i][0] * v + shape[i][1] * u;
            }
        }
    }
}
