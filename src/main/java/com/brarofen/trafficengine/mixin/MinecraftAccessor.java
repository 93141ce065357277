/*
 * Exposes Minecraft's itemColors field through a generated getter, read by casting the Minecraft
 * instance to this interface.
 */
package com.brarofen.trafficengine.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColors;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Minecraft.class)
public interface MinecraftAccessor
{
    @Accessor("itemColors")
    ItemColors trafficengine$getItemColors();
}
