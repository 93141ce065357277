/*
 * Asks the server to run the paint brush undo for one hand. Only the offhand flag travels. handle
 * checks that the named hand holds a brush and passes the player and that stack to
 * RoadPaintUndo.undo, doing nothing otherwise.
 */
package com.brarofen.trafficengine.network.packets.cts;

import com.brarofen.trafficengine.item.BrushItem;
import com.brarofen.trafficengine.item.RoadPaintUndo;
import com.brarofen.trafficengine.network.NetworkPacketContext;
import com.brarofen.trafficengine.network.NetworkPacketData;
import com.brarofen.trafficengine.network.PacketStatus;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class PaintBrushUndoPacket extends NetworkPacketData {
    private boolean offhand;

    public PaintBrushUndoPacket(PacketStatus status) {
        super(status);
    }

    public PaintBrushUndoPacket(InteractionHand hand) {
        super(PacketStatus.OK);
        this.offhand = hand == InteractionHand.OFF_HAND;
    }

    @Override
    protected void write(CompoundTag tag) {
        tag.m_128379_("offhand", offhand);
    }

    @Override
    protected void read(CompoundTag tag) {
        offhand = tag.m_128471_("offhand");
    }

    public static void handle(PaintBrushUndoPacket packet, NetworkPacketContext context) {
        // A player that is not a server player is ignored.
        if (!(context.getPlayer() instanceof ServerPlayer player)) return;
        ItemStack brush = player.m_21120_(packet.offhand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
        // Only the named hand is checked, with no fallback, and no inventory change is flagged
        // here.
        if (brush.m_41720_() instanceof BrushItem) RoadPaintUndo.undo(player, brush);
    }
}
