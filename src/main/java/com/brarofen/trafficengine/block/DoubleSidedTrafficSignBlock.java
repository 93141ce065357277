package com.brarofen.trafficengine.block;

import com.brarofen.trafficengine.block.data.TrafficSignShape;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/** A traffic sign with a pattern on each face; BACK_SHAPE follows the back pattern. It is never wall mounted. */
public class DoubleSidedTrafficSignBlock extends TrafficSignBlock {
    public static final EnumProperty<TrafficSignShape> BACK_SHAPE = EnumProperty.m_61587_("back_shape", TrafficSignShape.class);

    public DoubleSidedTrafficSignBlock() {
        m_49959_(m_49966_().m_61124_(BACK_SHAPE, TrafficSignShape.CIRCLE));
    }

    /** The two plates sit back to back around the pole. */
    @Override
    protected double plateBack() {
        return 6.5;
    }

    @Override
    protected boolean wallMountable() {
        return false;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(BACK_SHAPE);
    }
}
