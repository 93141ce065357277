/*
 * A single-colour paint brush. Used on an IPaintableBlock, it leaves the painting to that block.
 * Used on anything else, it goes to RoadPainting.use. Used in the air on the client, it opens the
 * brush screen. getPaint and getPatternId read the stack's tag with fallbacks, so a fresh stack
 * with no tag counts as a full brush on pattern 0.
 */
package com.brarofen.trafficengine.item;

import com.brarofen.trafficengine.block.data.IPaintableBlock;
import com.brarofen.trafficengine.client.ClientWrapper;
import com.brarofen.trafficengine.data.PaintColor;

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
 * A paint brush of one colour. It paints roads (RoadPainting) and paintable blocks, and opens its
 * settings screen when used in the air. Paint left is kept under "paint"; a new brush is full.
 */
public class BrushItem extends Item {
    /**
     * The paint of a brush whose tag has no "paint" key.
     */
    public static final int CAPACITY = 128;
    private final PaintColor color;

    public BrushItem(PaintColor color) {
        // The stack size is 1, so every brush carries its own tag.
        super(new Item.Properties().m_41487_(1));
        this.color = color;
    }

    public static int getPaint(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A missing key gives CAPACITY, but a stored 0 stays 0.
        return tag != null && tag.m_128441_("paint") ? tag.m_128451_("paint") : CAPACITY;
    }

    public static PaintColor getColor(ItemStack stack) {
        // Any stack that is not a brush reads as NONE.
        return stack.m_41720_() instanceof BrushItem brush ? brush.color : PaintColor.NONE;
    }

    /** The selected pattern, 0 to 317; 0 paints the whole block. */
    public static int getPatternId(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // The stored value is clamped. For example, -5 gives 0 and 400 gives 317.
        return tag == null ? 0 : Math.max(0, Math.min(317, tag.m_128451_("pattern")));
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        BlockState state = context.m_43725_().m_8055_(context.m_8083_());
        // Paintable blocks are checked first; road painting handles every other block.
        if (state.m_60734_() instanceof IPaintableBlock paintable) return paintable.onSetColor(context);
        return RoadPainting.use(context);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The screen opens only on the client, and the returned result follows the same
        // level.f_46443_ flag.
        if (level.f_46443_) ClientWrapper.showPaintBrushScreen(stack, hand);
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
