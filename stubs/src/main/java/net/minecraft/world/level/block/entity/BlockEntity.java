// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    @Nullable protected Level f_58857_;
    protected final BlockPos f_58858_;
    protected boolean f_58859_;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    @Nullable public Level m_58904_() { return f_58857_; }
    public void m_142339_(Level level) { this.f_58857_ = level; }
    public boolean m_58898_() { return f_58857_ != null; }
    public BlockPos m_58899_() { return f_58858_; }
    public BlockState m_58900_() { return blockState; }
    public void m_155250_(BlockState state) { this.blockState = state; }
    public BlockEntityType<?> m_58903_() { return type; }
    public boolean m_58901_() { return f_58859_; }
    public void m_7651_() { f_58859_ = true; }
    public void m_6339_() { f_58859_ = false; }
    /** The stand-in saves every chunk whole, so a change needs no dirty mark. */
    public void m_6596_() {}

    public void m_142466_(CompoundTag tag) {}
    protected void m_183515_(CompoundTag tag) {}
    public final CompoundTag m_187482_() { CompoundTag tag = new CompoundTag(); m_183515_(tag); return tag; }
    public final CompoundTag m_187480_() {
        CompoundTag tag = m_187482_();
        saveId(tag);
        tag.m_128405_("x", f_58858_.m_123341_());
        tag.m_128405_("y", f_58858_.m_123342_());
        tag.m_128405_("z", f_58858_.m_123343_());
        return tag;
    }
    private void saveId(CompoundTag tag) {
        ResourceLocation id = BuiltInRegistries.f_257049_.m_7981_(type);
        if (id == null) throw new RuntimeException(getClass() + " is missing a mapping! This is a bug!");
        tag.m_128359_("id", id.toString());
    }

    /** Makes a block entity from saved NBT by its "id", through the block-entity type registry, and loads it. */
    @Nullable public static BlockEntity m_155241_(BlockPos pos, BlockState state, CompoundTag tag) {
        String id = tag.m_128461_("id");
        ResourceLocation location = ResourceLocation.m_135820_(id);
        if (location == null) return null;
        BlockEntityType<?> type = BuiltInRegistries.f_257049_.m_7745_(location);
        // Unlike the game, which logs and returns null when creating or loading throws, such
        // exceptions propagate here.
        BlockEntity be = type == null ? null : type.m_155264_(pos, state);
        if (be != null) be.m_142466_(tag);
        return be;
    }

    @Nullable public Packet<ClientGamePacketListener> m_58483_() { return null; }
    public CompoundTag m_5995_() { return new CompoundTag(); }

    // Forge's IForgeBlockEntity defaults.
    public void onDataPacket(ClientboundBlockEntityDataPacket packet) {
        CompoundTag tag = packet.m_131711_();
        if (tag != null) m_142466_(tag);
    }
    public void handleUpdateTag(CompoundTag tag) { m_142466_(tag); }
    /**
     * Always the one-block box here; Forge's default takes the collision shape's bounds, or an
     * infinite box when that is empty.
     */
    public AABB getRenderBoundingBox() { return new AABB(f_58858_); }
    /** Model data is read fresh on every draw in the stand-in, so there is nothing to refresh. */
    public void requestModelDataUpdate() {}
}
