// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.server.level;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.chunk.storage.ChunkSerializer;
import net.minecraft.world.level.dimension.DimensionType;

/**
 * The server's world. Paired with a client level, it sends what the game sends: whole chunks (states and
 * block-entity update tags), then, at each broadcast, every changed block and its block entity's update packet.
 */
public class ServerLevel extends Level {
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    @Nullable private Level client;

    public ServerLevel(ResourceKey<Level> dimension, DimensionType dimensionType) { super(false, dimension, dimensionType); }

    public ServerChunkCache m_7726_() { return chunkSource; }
    @Override public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) { chunkSource.m_8450_(pos); }

    public void pair(Level client) {
        this.client = client;
        client.setGameTime(m_46467_());
        client.setDayTime(m_46468_());
        for (LevelChunk chunk : chunks()) sendChunk(chunk);
    }
    private void sendChunk(LevelChunk chunk) {
        if (client != null) client.replaceChunk(chunk.x(), chunk.z()).copyFrom(chunk);
    }

    /** Sends the changed blocks and their block entities' update packets to the paired client level. */
    public void broadcastChanges() {
        List<BlockPos> changed = List.copyOf(chunkSource.changed);
        chunkSource.changed.clear();
        if (client == null) return;
        for (BlockPos pos : changed) {
            BlockState state = m_8055_(pos);
            client.setServerVerifiedBlockState(pos, state, 19);
            BlockEntity be = state.m_155947_() ? m_7702_(pos) : null;
            Packet<?> packet = be == null ? null : be.m_58483_();
            if (packet instanceof ClientboundBlockEntityDataPacket data) {
                BlockEntity target = client.m_7702_(pos);
                if (target != null && target.m_58903_() == be.m_58903_()) target.onDataPacket(data);
            }
        }
    }

    @Override public void tick() {
        super.tick();
        broadcastChanges();
    }
    @Override public void setDayTime(long time) {
        super.setDayTime(time);
        if (client != null) client.setDayTime(time);
    }
    /** Loads the chunk an NBT tag holds (xPos, zPos) in place of the current one, and sends it to the client. */
    public LevelChunk loadChunk(CompoundTag tag) {
        ChunkPos pos = new ChunkPos(tag.m_128451_("xPos"), tag.m_128451_("zPos"));
        ProtoChunk proto = ChunkSerializer.m_188230_(this, pos, tag);
        LevelChunk chunk = replaceChunk(pos.f_45578_, pos.f_45579_);
        chunk.load(proto);
        sendChunk(chunk);
        return chunk;
    }
    /** Saves every chunk to NBT and loads it back. */
    public void reload() { for (LevelChunk chunk : chunks()) loadChunk(ChunkSerializer.m_63454_(this, chunk)); }
}
