/*
 * Base class for block entities whose data is sent to clients. m_5995_ returns the tag from
 * m_187482_, and getUpdatePacket builds a data packet from this entity, which m_58483_ returns.
 * notifyUpdate calls m_6596_ and then, only on a ServerLevel, passes the position to the chunk
 * source's m_8450_.
 */
package com.brarofen.trafficengine.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SyncedBlockEntity extends BlockEntity {
	protected SyncedBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	public CompoundTag m_5995_() {
		return m_187482_();
	}

	public ClientboundBlockEntityDataPacket getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}

	public void notifyUpdate() {
		m_6596_();
		if (f_58857_ instanceof ServerLevel serverLevel) {
			serverLevel.m_7726_().m_8450_(f_58858_);
		}
	}

	public Packet m_58483_() {
		return getUpdatePacket();
	}
}
