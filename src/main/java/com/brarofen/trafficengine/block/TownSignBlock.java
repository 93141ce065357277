/*
 * Adds a cycling VARIANT state to a writable traffic sign and gives it a TownSignBlockEntity.
 * Using a wrench while sneaking moves to the next variant. Every other interaction goes to the
 * writable sign's own handler.
 */
package com.brarofen.trafficengine.block;

import com.brarofen.trafficengine.block.data.TownSignVariant;
import com.brarofen.trafficengine.block.entity.TownSignBlockEntity;
import com.brarofen.trafficengine.registry.ModItemTags;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

/** A town name sign; VARIANT says which faces carry a plate, and a sneaking wrench cycles it. */
public class TownSignBlock extends WritableTrafficSign {
    public static final EnumProperty<TownSignVariant> VARIANT = EnumProperty.m_61587_("variant", TownSignVariant.class);

    public TownSignBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60978_(1.0F).m_60918_(SoundType.f_56743_).m_60955_());
        // New signs start as FRONT.
        m_49959_(m_49966_().m_61124_(VARIANT, TownSignVariant.FRONT));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(VARIANT);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Both conditions are required: sneaking with another item, or using a wrench without
        // sneaking, falls through to normal sign use.
        if (player.m_6144_() && player.m_21120_(hand).m_204117_(ModItemTags.WRENCHES)) {
            // Only the server writes the new state; it moves VARIANT to its next value.
            if (!level.f_46443_) level.m_46597_(pos, state.m_61122_(VARIANT));
            // The result depends on which side runs the code, and it reports the click as handled
            // so the parent handler is skipped.
            return InteractionResult.m_19078_(level.f_46443_);
        }
        return super.m_6227_(state, level, pos, player, hand, hit);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new TownSignBlockEntity(pos, state);
    }
}
