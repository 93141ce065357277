/*
 * Rewrites saved block entity ids in the "trafficcraft" namespace to "trafficengine" at the head
 * of BlockEntity.loadStatic. Because the tag is changed in place before loading, older saves
 * resolve to this mod's block entities.
 */
package com.brarofen.trafficengine.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockEntity.class)
public class LegacyWorldMigrationMixin
{
    @Inject(method = "loadStatic", at = @At("HEAD"))
    private static void migrateLegacyBlockEntities(BlockPos pos, BlockState state, CompoundTag tag,
                                                   CallbackInfoReturnable<BlockEntity> callback)
    {
        // A null tag, or one without an id, is left as is.
        if (tag == null || !tag.m_128441_("id")) return;
        String id = tag.m_128461_("id");
        // The prefix check guards the start, but replace swaps every occurrence in the id. For
        // example, "trafficcraft:sign" becomes "trafficengine:sign".
        if (id.startsWith("trafficcraft:"))
            tag.m_128359_("id", id.replace("trafficcraft:", "trafficengine:"));
    }
}
