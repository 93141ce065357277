/*
 * Draws a road-marking preview as axis-aligned stripes inside a box, either horizontal or
 * vertical. Lane spacing comes from the box size, stroke thickness from
 * RoadStrokeGeometry.lineWidth, and a lateral shift applies only to a single lane. Style 2 draws
 * two parallel stripes, style 1 draws dashes on a 12-unit pattern, and other styles draw one solid
 * stripe. stripe turns a center and thickness into a rectangle.
 */
package com.brarofen.trafficengine.client.gui;

import com.brarofen.trafficengine.item.RoadPaintPlan;
import com.brarofen.trafficengine.item.RoadStrokeGeometry;

import net.minecraft.client.gui.GuiGraphics;

public final class RoadLinePreview {

    private RoadLinePreview() {
    }

    public static void straight(GuiGraphics g, int x, int y, int width, int height,
            int style, int lanes, int dashGap, int lateral, boolean vertical,
            int color) {
        lanes = RoadPaintPlan.normalizeWidth(lanes);
        // cross is the box extent across the line and along is the extent along it. vertical swaps
        // them.
        int cross = vertical ? width : height;
        int along = vertical ? height : width;
        // A single lane uses the full width when vertical and a fixed 16 otherwise. Several lanes
        // split the cross extent less 8, capped at 16; for example cross 40 with 4 lanes gives 8.
        double lane = lanes == 1 ? vertical ? width : 16 : Math.min(16.0, (cross - 8.0) / lanes);
        double strokeWidth = RoadStrokeGeometry.lineWidth(style);
        // Stroke and spacing are at least 1 pixel, even for a very small lane.
        int stroke = Math.max(1, (int) Math.round(lane * strokeWidth));
        int spacing = Math.max(1, (int) Math.round(lane));
        // For a 16-pixel lane this gives 3, the half-distance between the two stripes of style 2.
        int separation = Math.max(1, (int) Math.round(lane * 0.1875));
        // The shift is scaled by the lane size when vertical and by a fixed 42 when horizontal.
        int shift = lanes > 1 ? 0 : (int) Math.round(RoadStrokeGeometry.positionOffset(lateral)
                * (vertical ? lane : 42D));
        // Clamp the shift so the outermost stroke stays inside the preview box.
        int maximumShift = Math.max(0, cross / 2 - (lanes / 2) * spacing
                - (style == 2 ? separation : 0)
                - stroke / 2 - 2);
        shift = Math.max(-maximumShift, Math.min(maximumShift, shift));
        for (int laneIndex = 0; laneIndex < lanes; laneIndex++) {
            // Offsets center the lanes: 3 lanes give -1, 0, 1, and 4 lanes give -2 to 1, so even
            // counts sit half a spacing before the middle.
            int offset = laneIndex - lanes / 2;
            int center = cross / 2 + offset * spacing + shift;
            if (style == 2) {
                stripe(g, x, y, 4, along - 4, center - separation, stroke, vertical, color);
                stripe(g, x, y, 4, along - 4, center + separation, stroke, vertical, color);
            } else if (style == 1) {
                // Dashes are laid on a 12-unit pattern stretched over along-8 pixels. Each dash
                // spans 2 units and pitch is 6 when dashGap is 4, else 4. Pitch 4 gives dashes at
                // 0, 4 and 8, and pitch 6 gives them at 0 and 6.
                double factor = (along - 8D) / 12D;
                int pitch = 2 + (dashGap == 4 ? 4 : 2);
                for (int dash = 0; dash + 2 <= 12; dash += pitch) {
                    stripe(g, x, y, 4 + (int) Math.round(dash * factor),
                            4 + (int) Math.round((dash + 2) * factor),
                            center, stroke, vertical, color);
                }
            } else {
                stripe(g, x, y, 4, along - 4, center, stroke, vertical, color);
            }
        }
    }

    private static void stripe(GuiGraphics g, int x, int y, int start, int end,
            int center, int width, boolean vertical, int color) {
        // With an odd width, integer halving puts the extra pixel after the center.
        int from = center - width / 2;
        int to = from + width;
        if (vertical) {
            g.m_280509_(x + from, y + start, x + to, y + end, color);
        } else {
            g.m_280509_(x + start, y + from, x + end, y + to, color);
        }
    }
}
