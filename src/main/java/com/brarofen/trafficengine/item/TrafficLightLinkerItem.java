/*
 * Links traffic lights and request buttons to a controller by storing the controller's position on
 * the stack and reading it back on later uses. m_6225_ handles block clicks. A controller click
 * saves its position under "source". A light or button click looks that position up in the same
 * level, then links or unlinks it according to the stack's "mode" value. m_7203_ advances the mode
 * on the stack and sends it to the server in LinkerModePacket, and both methods report through
 * message keys built from KEY.
 */
package com.brarofen.trafficengine.item;

import com.brarofen.trafficengine.block.TrafficLightBlock;
import com.brarofen.trafficengine.block.TrafficLightControllerBlock;
import com.brarofen.trafficengine.block.TrafficLightRequestButtonBlock;
import com.brarofen.trafficengine.block.entity.TrafficLightControllerBlockEntity;
import com.brarofen.trafficengine.block.entity.TrafficLightRequestButtonBlockEntity;
import com.brarofen.trafficengine.data.IterableEnum;
import com.brarofen.trafficengine.network.NetworkDirection;
import com.brarofen.trafficengine.network.packets.cts.LinkerModePacket;
import com.brarofen.trafficengine.registry.ModNetworkManager;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * Links traffic lights and request buttons to a controller: use it on the controller first, then
 * on each light or button. In UNLINK mode the same uses undo the link. Using it in the air switches
 * the mode through LinkerModePacket.
 */
public class TrafficLightLinkerItem extends Item implements ILinkerItem {
    /**
     * Prefix of every message key; message appends for example "mode.unlink" to give
     * "item.trafficengine.traffic_light_linker.mode.unlink".
     */
    private static final String KEY = "item.trafficengine.traffic_light_linker.";

    public enum LinkerMode implements IterableEnum<LinkerMode> {
        LINK, UNLINK;

        /**
         * The ordinal is what gets stored under "mode", so reordering the constants changes what
         * saved stacks read back as.
         */
        public int getIndex() {
            return ordinal();
        }

        public static LinkerMode getByIndex(int index) {
            // Any index outside the constants falls back to LINK: 1 gives UNLINK, but 2 or -1
            // gives LINK.
            return index >= 0 && index < values().length ? values()[index] : LINK;
        }

        @Override
        public LinkerMode[] getValues() {
            return values();
        }
    }

    public TrafficLightLinkerItem() {
        super(new Item.Properties().m_41487_(1));
    }

    public static LinkerMode getMode(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A stack without a tag reads as index 0, so a fresh linker starts in LINK.
        return LinkerMode.getByIndex(tag == null ? 0 : tag.m_128451_("mode"));
    }

    public static void setMode(ItemStack stack, LinkerMode mode) {
        stack.m_41784_().m_128405_("mode", mode.getIndex());
    }

    @Override
    public boolean isSourceBlockAccepted(Block block) {
        return block instanceof TrafficLightControllerBlock;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        Block block = level.m_8055_(pos).m_60734_();
        Player player = context.m_43723_();
        ItemStack stack = context.m_43722_();
        boolean target = block instanceof TrafficLightBlock || block instanceof TrafficLightRequestButtonBlock;
        if (!isSourceBlockAccepted(block) && !target) return InteractionResult.PASS;
        // On the f_46443_ side nothing is stored or checked; SUCCESS returns at once and the real
        // work happens on the other side.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        if (!target) {
            // Overwrites any earlier source, so the stack holds one controller at a time and later
            // clicks go to the last one clicked.
            stack.m_41784_().m_128356_("source", pos.m_121878_());
            message(player, "source");
            return InteractionResult.CONSUME;
        }
        CompoundTag tag = stack.m_41783_();
        BlockPos source = tag != null && tag.m_128441_("source") ? BlockPos.m_122022_(tag.m_128454_("source")) : null;
        // The stored position must still hold a controller block entity in this level, so a
        // removed controller or a stack with no "source" yields no_source.
        if (source == null || !(level.m_7702_(source) instanceof TrafficLightControllerBlockEntity controller)) {
            message(player, "no_source");
            return InteractionResult.FAIL;
        }
        boolean link = getMode(stack) == LinkerMode.LINK;
        if (level.m_7702_(pos) instanceof TrafficLightRequestButtonBlockEntity button) {
            // A button just has its controller set or cleared, so this branch cannot fail once a
            // controller was found.
            button.setController(link ? source : null);
        } else if (!(link ? controller.link(pos) : controller.unlink(pos))) {
            message(player, link ? "already_linked" : "not_linked");
            return InteractionResult.FAIL;
        }
        message(player, link ? "linked" : "unlinked");
        return InteractionResult.CONSUME;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) {
            LinkerMode mode = getMode(stack).next();
            setMode(stack, mode);
            ModNetworkManager.LINKER_MODE.send(NetworkDirection.toServer(), new LinkerModePacket(mode));
            message(player, "mode." + mode.name().toLowerCase(java.util.Locale.ROOT));
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    private static void message(Player player, String key) {
        if (player != null) player.m_5661_(Component.m_237115_(KEY + key), true);
    }
}
