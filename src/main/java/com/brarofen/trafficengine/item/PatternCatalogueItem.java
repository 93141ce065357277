/*
 * Keeps one selection index per stack and turns it into a pattern through the catalogue lookup.
 * Using the item in the air opens the catalogue screen, on the client only. Using it on a traffic
 * sign block that has a sign block entity writes the pattern's shape into the block state and
 * hands the pattern to the block entity, on the server only.
 */
package com.brarofen.trafficengine.item;

import com.brarofen.trafficengine.block.DoubleSidedTrafficSignBlock;
import com.brarofen.trafficengine.block.TrafficSignBlock;
import com.brarofen.trafficengine.block.entity.TrafficSignBlockEntity;
import com.brarofen.trafficengine.client.ClientWrapper;
import com.brarofen.trafficengine.data.NamedTrafficSignTextureReference;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A book of sign patterns. Used in the air it opens the catalogue; used on a traffic sign it gives
 * the clicked face the selected pattern. The selection is the stack's "selected_index" (-1 none).
 */
public class PatternCatalogueItem extends Item {
    public static final String NBT_INDEX = "selected_index";

    public PatternCatalogueItem(Item.Properties properties) {
        super(properties);
    }

    public static void setSelectedIndex(ItemStack stack, int index) {
        // Any index outside 0 to catalogue size minus one is stored as -1. With 5 entries, for
        // example, both 5 and -3 store -1.
        stack.m_41784_().m_128405_(NBT_INDEX, index >= 0 && index < NamedTrafficSignTextureReference.catalogue().size() ? index : -1);
    }

    public static int getSelectedIndex(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A missing tag or key reads as -1, the same as no selection.
        return tag != null && tag.m_128441_(NBT_INDEX) ? tag.m_128451_(NBT_INDEX) : -1;
    }

    @Nullable
    public NamedTrafficSignTextureReference getSelectedPattern(ItemStack stack) {
        // A null result here makes the block-use path pass without changing the sign.
        return NamedTrafficSignTextureReference.byIndex(getSelectedIndex(stack));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Only the client opens the screen. The server side only returns the result.
        if (level.f_46443_) ClientWrapper.showPatternCatalogueScreen(stack);
        // The level's client flag is passed with the stack, so the result differs between the two
        // sides.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockState state = level.m_8055_(pos);
        // The pattern is read through the overridable getSelectedPattern, so a subclass can supply
        // a different one.
        NamedTrafficSignTextureReference pattern = getSelectedPattern(context.m_43722_());
        Player player = context.m_43723_();
        // Passes unless the block is a traffic sign with a sign block entity, a pattern is
        // selected, and any player present may edit at this face with this stack. A null player
        // skips that check.
        if (!(state.m_60734_() instanceof TrafficSignBlock) || !(level.m_7702_(pos) instanceof TrafficSignBlockEntity sign) || pattern == null
                || player != null && !player.m_36204_(pos, context.m_43719_(), context.m_43722_()))
            return InteractionResult.PASS;
        // Block state and block entity change only on the server. The client makes no change and
        // only returns the result.
        if (!level.f_46443_) {
            // A double-sided sign clicked on its back face gets the pattern on the back.
            boolean back = state.m_60734_() instanceof DoubleSidedTrafficSignBlock
                    && context.m_43719_() == state.m_61143_(TrafficSignBlock.FACING).m_122424_();
            // The pattern's shape goes into the back or front shape property, matching the face
            // that was clicked. The block entity receives the pattern afterwards.
            level.m_46597_(pos, state.m_61124_(back ? DoubleSidedTrafficSignBlock.BACK_SHAPE : TrafficSignBlock.SHAPE, pattern.shape()));
            sign.setPattern(pattern, back);
        }
        // Both sides report the same use, with the level's client flag passed as on the air use.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
