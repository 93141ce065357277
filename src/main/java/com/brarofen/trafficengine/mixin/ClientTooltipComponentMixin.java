/*
 * Declares a client-only mixin interface on ClientTooltipComponent that adds no members and no
 * injections.
 */
package com.brarofen.trafficengine.mixin;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;

@OnlyIn(Dist.CLIENT)
@Mixin(ClientTooltipComponent.class)
public interface ClientTooltipComponentMixin
{
}
