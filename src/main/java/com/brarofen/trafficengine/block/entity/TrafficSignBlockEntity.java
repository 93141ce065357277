/*
 * Stores up to two sign patterns, front and back, and hands renderers a client texture wrapper for
 * each. setPattern replaces one side and syncs through notifyUpdate. A side never set stays null,
 * is left out of the saved tag and loads back as null. The wrappers are built from that null as
 * well.
 */
package com.brarofen.trafficengine.block.entity;

import com.brarofen.trafficengine.data.NamedTrafficSignTextureReference;
import com.brarofen.trafficengine.data.TrafficSignClientTexture;
import com.brarofen.trafficengine.registry.ModBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

/** Holds the pattern of a sign's front and, for double-sided signs, its back ("front"/"back" compounds). */
public class TrafficSignBlockEntity extends SyncedBlockEntity {
    @Nullable
    private NamedTrafficSignTextureReference front;
    @Nullable
    private NamedTrafficSignTextureReference back;

    public TrafficSignBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TRAFFIC_SIGN_BLOCK_ENTITY.get(), pos, state);
    }

    public TrafficSignClientTexture getClientTexture() {
        // A new wrapper is made on every call, even when front is null.
        return new TrafficSignClientTexture(front);
    }

    public TrafficSignClientTexture getBackClientTexture() {
        return new TrafficSignClientTexture(back);
    }

    public void setPattern(NamedTrafficSignTextureReference pattern, boolean backSide) {
        // Passing null clears just this side; the other side is left as it was.
        if (backSide) back = pattern;
        else front = pattern;
        notifyUpdate();
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Each side is read only when its compound exists, so a tag without one clears that side
        // instead of keeping an older value.
        front = tag.m_128441_("front") ? NamedTrafficSignTextureReference.fromNbt(tag.m_128469_("front")) : null;
        back = tag.m_128441_("back") ? NamedTrafficSignTextureReference.fromNbt(tag.m_128469_("back")) : null;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (front != null) tag.m_128365_("front", front.toNbt());
        if (back != null) tag.m_128365_("back", back.toNbt());
    }
}
