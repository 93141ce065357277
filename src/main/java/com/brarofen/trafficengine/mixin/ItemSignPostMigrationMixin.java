/*
 * Hooks ItemStack.of so that SignPostMigration.item sees the stack's tag before it is read. The
 * same tag reference is passed on, so any migration must change it in place.
 */
package com.brarofen.trafficengine.mixin;

import com.brarofen.trafficengine.util.SignPostMigration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(ItemStack.class)
public class ItemSignPostMigrationMixin
{
    /** Migrates a removed item id before the stack is read. */
    @ModifyVariable(method = "of", at = @At("HEAD"), argsOnly = true)
    private static CompoundTag migrate(CompoundTag tag)
    {
        SignPostMigration.item(tag);
        return tag;
    }
}
