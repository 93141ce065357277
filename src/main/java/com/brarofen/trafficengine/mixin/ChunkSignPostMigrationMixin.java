package com.brarofen.trafficengine.mixin;

import com.brarofen.trafficengine.util.SignPostMigration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.chunk.storage.ChunkSerializer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(ChunkSerializer.class)
public class ChunkSignPostMigrationMixin
{
    /** Migrates removed block ids in a chunk's palettes before the chunk is read. */
    @ModifyVariable(method = "read", at = @At("HEAD"), argsOnly = true)
    private static CompoundTag migrate(CompoundTag tag)
    {
        SignPostMigration.chunk(tag);
        return tag;
    }
}
