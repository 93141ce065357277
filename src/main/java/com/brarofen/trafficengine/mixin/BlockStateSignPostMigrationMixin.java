/*
 * Hooks NbtUtils.readBlockState so that SignPostMigration.blockState sees the incoming tag before
 * it is read. Its result is ignored and the same tag is handed on, so any migration must change
 * that tag in place.
 */
package com.brarofen.trafficengine.mixin;

import com.brarofen.trafficengine.util.SignPostMigration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(NbtUtils.class)
public class BlockStateSignPostMigrationMixin
{
    /** Migrates a removed block id before the state is read. */
    @ModifyVariable(method = "readBlockState", at = @At("HEAD"), argsOnly = true)
    private static CompoundTag migrate(CompoundTag tag)
    {
        SignPostMigration.blockState(tag);
        return tag;
    }
}
