package com.brarofen.trafficengine.data;

import java.util.function.Function;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec2;

/** Text layout of a writable sign, read by the writable sign renderer. */
public final class SignTextConfig {
    private SignTextConfig() {
    }

    /**
     * One text line: its anchor (x, y) in blocks from the text origin (y up); the glyph stretch;
     * the largest glyph scale per axis; the widest the line may be, in blocks; the glyph size; and
     * the alignment on the anchor (0 centre, 1 left, 2 right).
     */
    public record ConfiguredLineData(float x, float y, Vec2 scale, Vec2 maxScale, float maxWidth, int size, int alignment) {
    }

    /**
     * A sign face: its lines; whether the text shows on the back too; the text origin's height
     * above the block centre (blocks); the tallest a line may be and the units per block (text
     * units); the yaw the rotation function adds beyond the facing, then the origin's x and z
     * offsets and the depth of the text plane along the facing (blocks); the rotation of the
     * state in degrees; and the ARGB text colour.
     */
    public record WritableSignConfig(ConfiguredLineData[] lines, boolean bothSides, float y, float maxLineHeight, float unitsPerBlock,
                                     float yawOffset, float x, float z, float depth, Function<BlockState, Float> rotation, int color) {
    }
}
