// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level.chunk;

import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** A chunk as read from NBT, before it joins the level: states, block-entity NBT, and block ticks (time = delay). */
public record ProtoChunk(Map<BlockPos, BlockState> states, List<CompoundTag> blockEntities, List<Level.ScheduledTick> ticks) {}
