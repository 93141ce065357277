/*
 * Builds small fixed sample road geometries and draws any sample scaled to fit a box. sample
 * passes a preset list of corner cells to RoadAreaGeometry.between, and curveSample spaces preset
 * control points by the normalized width and passes them to RoadCurveGeometry.preview. draw fits
 * the cell bounds into the box with a margin, centers them, and emits every cell's vertex triples
 * into one QUADS buffer. The bounds live in static fields shared by all callers and are keyed by
 * the identity of the last drawn sample.
 */
package com.brarofen.trafficengine.client.gui;

import com.brarofen.trafficengine.item.RoadAreaGeometry;
import com.brarofen.trafficengine.item.RoadCurveGeometry;
import com.brarofen.trafficengine.item.RoadPaintPlan;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;

import org.joml.Matrix4f;

public final class RoadAreaPreview {
    // Bounds of the last drawn sample, reused while the same sample instance is drawn again.
    private static RoadAreaGeometry.Result measured;
    /**
     * Bounds are in cell units, with the max values exclusive because each cell adds 1 to its far
     * edge.
     */
    private static int minX;
    private static int minZ;
    private static int maxX;
    private static int maxZ;

    private RoadAreaPreview() {
    }

    /**
     * Shape 1 gives three corners, shape 2 gives four, and any other value gives two opposite
     * corners; shape and style are passed through unchanged.
     */
    public static RoadAreaGeometry.Result sample(int shape, int style) {
        List<RoadPaintPlan.Cell> corners = switch (shape) {
            case 1 -> List.of(
                    new RoadPaintPlan.Cell(0, 0, 7),
                    new RoadPaintPlan.Cell(4, 0, 0),
                    new RoadPaintPlan.Cell(9, 0, 7));
            case 2 -> List.of(
                    new RoadPaintPlan.Cell(1, 0, 0),
                    new RoadPaintPlan.Cell(9, 0, 2),
                    new RoadPaintPlan.Cell(7, 0, 7),
                    new RoadPaintPlan.Cell(0, 0, 5));
            default -> List.of(
                    new RoadPaintPlan.Cell(0, 0, 0),
                    new RoadPaintPlan.Cell(9, 0, 7));
        };
        return RoadAreaGeometry.between(corners, shape, style);
    }

    public static RoadAreaGeometry.Result curveSample(int shape, int style, int dashGap, int position) {
        // The shorter overload always previews a width of 1.
        return curveSample(shape, 1, style, dashGap, position);
    }

    public static RoadAreaGeometry.Result curveSample(int shape, int widthBlocks, int style,
            int dashGap, int position) {
        // Width is normalized first so that straight and gap derive from the value the geometry
        // will use: width 1 gives straight 8 and gap 2, and a normalized width of 3 gives 3/2=1,
        // so straight 11 and gap 4.
        widthBlocks = RoadPaintPlan.normalizeWidth(widthBlocks);
        int straight = 8 + (widthBlocks / 2) * 3;
        int gap = 2 + (widthBlocks / 2) * 2;
        // Shape 2 places four points at distance gap around the origin; the default is a
        // three-point arch, which for straight 8 is (0,4), (8,0), (16,4).
        List<RoadPaintPlan.Cell> points = switch (shape) {
            case 2 -> List.of(
                    new RoadPaintPlan.Cell(-gap, 0, 0),
                    new RoadPaintPlan.Cell(0, 0, -gap),
                    new RoadPaintPlan.Cell(gap, 0, 0),
                    new RoadPaintPlan.Cell(0, 0, gap));
            default -> List.of(
                    new RoadPaintPlan.Cell(0, 0, straight / 2),
                    new RoadPaintPlan.Cell(straight, 0, 0),
                    new RoadPaintPlan.Cell(straight * 2, 0, straight / 2));
        };
        // Negative styles are clamped to 0 before reaching the curve geometry.
        Map<RoadPaintPlan.Cell, float[]> geometry = RoadCurveGeometry.preview(points, shape, widthBlocks,
                Math.max(0, style), dashGap, position);
        // The cell list is a copy of the map's keys, so the map and the list name the same cells.
        return new RoadAreaGeometry.Result(geometry, List.copyOf(geometry.keySet()));
    }

    public static void draw(GuiGraphics g, RoadAreaGeometry.Result sample,
            int x, int y, int width, int height, int color) {
        // The box background is filled before the null and empty checks, so an empty preview still
        // shows the box.
        g.m_280509_(x, y, x + width, y + height, 0xFF1C1E20);
        if (sample == null || sample.isEmpty()) {
            return;
        }
        // The check uses reference equality, so the bounds are rescanned only when a different
        // Result instance arrives; alternating two samples rescans on every call.
        if (measured != sample) {
            minZ = Integer.MAX_VALUE;
            minX = Integer.MAX_VALUE;
            maxZ = Integer.MIN_VALUE;
            maxX = Integer.MIN_VALUE;
            for (RoadPaintPlan.Cell cell : sample.geometry().keySet()) {
                minX = Math.min(minX, cell.x());
                minZ = Math.min(minZ, cell.z());
                maxX = Math.max(maxX, cell.x() + 1);
                maxZ = Math.max(maxZ, cell.z() + 1);
            }
            measured = sample;
        }
        // A 4-pixel margin is kept on each side; for a 100x60 box and a 10x8 cell span, scale is
        // min(92/10, 52/8) = 6.5. The +1 on the max values keeps each span at 1 or more.
        float scale = Math.min((float) (width - 8) / (maxX - minX),
                (float) (height - 8) / (maxZ - minZ));
        // This centers the span and subtracts minX*scale so raw cell x maps straight to pixels:
        // with a 100-wide box at x=0, span 10 and scale 6.5, leftPx = (100-65)/2 = 17.5 when minX
        // is 0.
        float leftPx = x + (width - (maxX - minX) * scale) / 2F - minX * scale;
        float topPx = y + (height - (maxZ - minZ) * scale) / 2F - minZ * scale;

        g.m_280262_();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        Matrix4f pose = g.m_280168_().m_85850_().m_252922_();
        sample.geometry().forEach((cell, vertices) -> {
            // Vertices come as (x, y, z) triples relative to the cell; y is skipped and z becomes
            // the screen's vertical axis at depth 0.
            for (int index = 0; index < vertices.length; index += 3) {
                buffer.m_252986_(pose,
                        leftPx + (cell.x() + vertices[index]) * scale,
                        topPx + (cell.z() + vertices[index + 2]) * scale, 0F)
                        .m_193479_(color).m_5752_();
            }
        });
        // All cells go into the buffer before this single submit, and blending is turned off right
        // after.
        BufferUploader.m_231202_(buffer.m_231175_());
        RenderSystem.disableBlend();
    }
}
