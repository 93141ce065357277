/*
 * Lets an arm segment item lengthen a boom barrier. Using it on an arm part first moves to that
 * part's master position. The block there must be a BoomBarrierBlock, and a player must be
 * present; then BoomBarrierBlock.addArm does the work and returns the result.
 */
package com.brarofen.trafficengine.item;

import com.brarofen.trafficengine.block.BoomBarrierBlock;
import com.brarofen.trafficengine.block.BoomBarrierPartBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** One arm segment: used on a boom barrier or on one of its arm parts, it lengthens that barrier's arm. */
public class BoomBarrierArmItem extends Item {
    public BoomBarrierArmItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockState state = level.m_8055_(pos);
        // Using the item on any arm part reaches the same barrier. The state is read again at the
        // master position, because the checks below test that block.
        if (state.m_60734_() instanceof BoomBarrierPartBlock) {
            pos = BoomBarrierPartBlock.masterPos(pos, state);
            state = level.m_8055_(pos);
        }
        // PASS both for any other block and for a use without a player.
        if (!(state.m_60734_() instanceof BoomBarrierBlock) || context.m_43723_() == null) return InteractionResult.PASS;
        // Receives the barrier's position and state, and the using player and hand.
        return BoomBarrierBlock.addArm(level, pos, state, context.m_43723_(), context.m_43724_());
    }
}
