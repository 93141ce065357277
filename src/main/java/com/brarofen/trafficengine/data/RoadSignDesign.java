/*
 * An immutable sign layout whose constructor clamps every numeric field into range, with a per-row
 * panel color packed into one int. The design can be written to and read from a CompoundTag, and
 * reading accepts both the current packed panel key and an older white-only bitmask.
 */
package com.brarofen.trafficengine.data;

import net.minecraft.nbt.CompoundTag;

public record RoadSignDesign(int rows, int alignment, int textSize, int ink, int frame, boolean bold, boolean leftArrows, boolean dividers, int panelColors) {
    public static final int NO_PANEL = 0;
    public static final int WHITE_PANEL = 1;
    public static final int BLUE_PANEL = 2;
    public static final int BROWN_PANEL = 3;
    public static final int GREEN_PANEL = 4;

    /**
     * Uses the eight-argument constructor, so no row has a panel.
     */
    public static final RoadSignDesign DEFAULT = new RoadSignDesign(3, 0, 100, 0, 2, false, false, false);

    /**
     * Clamping ranges are rows 1–3, alignment 0–2, textSize 70–160, ink 0–3 and frame 0–2; a rows
     * value of 5 becomes 3.
     */
    public RoadSignDesign {
        rows = Math.max(1, Math.min(3, rows));
        alignment = Math.max(0, Math.min(2, alignment));
        textSize = Math.max(70, Math.min(160, textSize));
        ink = Math.max(0, Math.min(3, ink));
        frame = Math.max(0, Math.min(2, frame));
        // Each row's panel color is packed into 3 bits; unknown colors are dropped.
        int valid = 0;
        for (int row = 0; row < 3; row++) {
            // Example: panelColors 0b010_100_001 gives row 0 color 1, row 1 color 4 and row 2
            // color 2.
            int color = panelColors >>> row * 3 & 7;
            if (color <= GREEN_PANEL) {
                valid |= color << row * 3;
            }
        }
        panelColors = valid;
    }

    public RoadSignDesign(int rows, int alignment, int textSize, int ink, int frame, boolean bold, boolean leftArrows, boolean dividers) {
        this(rows, alignment, textSize, ink, frame, bold, leftArrows, dividers, NO_PANEL);
    }

    public int visibleRows(boolean allLines) {
        if (allLines) return rows;
        // When allLines is false, a two-row sign shows both rows, while one or three rows show
        // only one.
        return rows == 2 ? 2 : 1;
    }

    public int panelColor(int row) {
        if (row < 0 || row >= 3) return NO_PANEL;
        return panelColors >>> row * 3 & 7;
    }

    public RoadSignDesign withPanelColor(int row, int color) {
        if (row < 0 || row > 2) return this;
        color = Math.max(NO_PANEL, Math.min(GREEN_PANEL, color));
        // Clears the row's 3-bit slot before OR-ing in the new color; without the mask, the old
        // and new bits would merge. Row 2 with GREEN_PANEL sets bits 6–8 to 4, adding 256.
        return new RoadSignDesign(rows, alignment, textSize, ink, frame, bold, leftArrows, dividers, panelColors & ~(7 << row * 3) | color << row * 3);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("rows", rows);
        tag.m_128405_("alignment", alignment);
        tag.m_128405_("text_size", textSize);
        tag.m_128405_("ink", ink);
        tag.m_128405_("frame", frame);
        tag.m_128379_("bold", bold);
        tag.m_128379_("left_arrows", leftArrows);
        tag.m_128379_("dividers", dividers);
        tag.m_128405_("panel_colors", panelColors);
        return tag;
    }

    public static RoadSignDesign load(CompoundTag tag) {
        // An empty tag means nothing was saved, so the defaults are used.
        if (tag.m_128456_()) return DEFAULT;
        int panels = tag.m_128451_("panel_colors");
        if (!tag.m_128441_("panel_colors")) {
            // Older data stored one bit per row for white panels.
            int white = tag.m_128451_("white_panels") & 7;
            // Example: a white mask of 5 (rows 0 and 2) becomes 1 | 1 << 6 = 65.
            for (int row = 0; row < 3; row++) if ((white & 1 << row) != 0) panels |= WHITE_PANEL << row * 3;
        }
        // Rows, text size and frame fall back to 3, 100 and 2 when their keys are absent, matching
        // DEFAULT.
        return new RoadSignDesign(tag.m_128441_("rows") ? tag.m_128451_("rows") : 3, tag.m_128451_("alignment"), tag.m_128441_("text_size") ? tag.m_128451_("text_size") : 100, tag.m_128451_("ink"), tag.m_128441_("frame") ? tag.m_128451_("frame") : 2, tag.m_128471_("bold"), tag.m_128471_("left_arrows"), tag.m_128471_("dividers"), panels);
    }
}
