package com.brarofen.trafficengine.block.entity;

import com.brarofen.trafficengine.block.data.IColorBlockEntity;
import com.brarofen.trafficengine.client.model.RoadStrokeModels;
import com.brarofen.trafficengine.data.PaintColor;
import com.brarofen.trafficengine.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Paint of a painted road or paintable block: the base colour, the marking colour, the marking's
 * stroke quads (12 floats each, block-local), the dash gap and the automatic line position
 * (0..2; -1 for explicit strokes; -2 for saved data without a position).
 */
public class ColoredBlockEntity extends SyncedBlockEntity implements IColorBlockEntity {
    private PaintColor color = PaintColor.NONE;
    private PaintColor marking = PaintColor.NONE;
    private float[] stroke = new float[0];
    private int dashGap = 2;
    private int automaticPosition = -1;

    public ColoredBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.COLORED_BLOCK_ENTITY.get(), pos, state);
    }

    @Override
    public PaintColor getColor() {
        return color;
    }

    /** Sets the base colour, as painting or stripping a paintable block does. */
    @Override
    public void setColor(PaintColor color) {
        this.color = color;
        changed();
    }

    public PaintColor getMarkingColor() {
        return marking;
    }

    public float[] getStrokeVertices() {
        return stroke;
    }

    public int getRoadDashGap() {
        return dashGap;
    }

    public int getAutomaticLinePosition() {
        return automaticPosition;
    }

    public void setRoadColors(PaintColor base, PaintColor marking) {
        this.color = base;
        this.marking = marking;
        changed();
    }

    public void setStrokeVertices(float[] stroke, int dashGap, int automaticPosition) {
        this.stroke = stroke;
        this.dashGap = dashGap;
        this.automaticPosition = automaticPosition;
        changed();
    }

    private void changed() {
        notifyUpdate();
        redraw();
    }

    /** On the client, the block's model data and chunk section are rebuilt to show new paint. */
    private void redraw() {
        if (f_58857_ != null && f_58857_.f_46443_) {
            RoadStrokeModels.refresh(this);
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 8);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        color = PaintColor.getByIndex(tag.m_128451_("color"));
        marking = PaintColor.getByIndex(tag.m_128451_("marking_color"));
        int[] bits = tag.m_128465_("stroke");
        stroke = new float[bits.length];
        for (int i = 0; i < bits.length; i++) stroke[i] = Float.intBitsToFloat(bits[i]);
        dashGap = tag.m_128451_("dash_gap") == 4 ? 4 : 2;
        automaticPosition = tag.m_128441_("line_position") ? tag.m_128451_("line_position") : -2;
        redraw();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("color", color.getIndex());
        tag.m_128405_("marking_color", marking.getIndex());
        int[] bits = new int[stroke.length];
        for (int i = 0; i < bits.length; i++) bits[i] = Float.floatToRawIntBits(stroke[i]);
        tag.m_128385_("stroke", bits);
        tag.m_128405_("dash_gap", dashGap);
        tag.m_128405_("line_position", automaticPosition);
    }
}
