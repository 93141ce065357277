/*
 * Gives a town sign one two-line layout for both plates, the back one built by the same helper
 * with 180 added to its rotation, and widens the editor to all four stored lines. getBackText
 * reads the back plate by offsetting into the base class's text array.
 */
package com.brarofen.trafficengine.block.entity;

import com.brarofen.trafficengine.block.WritableTrafficSign;
import com.brarofen.trafficengine.data.SignTextConfig;
import com.brarofen.trafficengine.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec2;

/** A town name sign: lines 0-1 are the front plate (name, region), lines 2-3 the back plate. */
public class TownSignBlockEntity extends WritableTrafficSignBlockEntity {
    /**
     * Lines per plate. The base class stores MAX_LINES = 4 slots, so two plates of two lines fill
     * it exactly.
     */
    private static final int LINES = 2;

    public TownSignBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TOWN_SIGN_BLOCK_ENTITY.get(), pos, state);
    }

    /**
     * Builds a fresh config on each call. turn is added to the angle the lambda works out from the
     * state's FACING, so the front (0) and back (180) configs differ only by 180 degrees.
     */
    private static SignTextConfig.WritableSignConfig config(float turn) {
        return new SignTextConfig.WritableSignConfig(new SignTextConfig.ConfiguredLineData[] {
                new SignTextConfig.ConfiguredLineData(0, 0.08F, new Vec2(1, 1), new Vec2(2, 2), 0.875F, 2, 0),
                new SignTextConfig.ConfiguredLineData(0, -0.2F, new Vec2(1, 1), new Vec2(1, 1), 0.875F, 1, 0)},
                false, 0F, 120F, 96F, 0F, 0F, 0F, 0.14F,
                state -> turn + (state.m_61143_(WritableTrafficSign.FACING).m_122434_() == Direction.Axis.X
                        ? state.m_61143_(WritableTrafficSign.FACING).m_122424_() : state.m_61143_(WritableTrafficSign.FACING)).m_122435_(),
                0xFF101010);
    }

    @Override
    public SignTextConfig.WritableSignConfig getRenderConfig() {
        return config(0F);
    }

    public SignTextConfig.WritableSignConfig getBackRenderConfig() {
        return config(180F);
    }

    @Override
    public int getLineCount() {
        // Overrides the base count, which would be the config's two lines, so the editor offers
        // both plates: 2 * 2 = 4.
        return LINES * 2;
    }

    public String getBackText(int line) {
        return line >= 0 && line < LINES ? getText(LINES + line) : "";
    }
}
