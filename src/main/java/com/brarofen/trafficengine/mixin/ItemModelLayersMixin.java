/*
 * Makes ItemModelGenerator's list of layer texture keys also cover layer5 through layer8, so item
 * models can declare more texture layers. It runs once, after the class's static initializer.
 */
package com.brarofen.trafficengine.mixin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.block.model.ItemModelGenerator;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemModelGenerator.class)
public class ItemModelLayersMixin
{
    @Shadow @Final @Mutable
    private static List<String> f_111635_;

    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void trafficengine$extendLayers(CallbackInfo ci)
    {
        // The final list is replaced with an ArrayList copy, which @Mutable allows, so new entries
        // can be added even if the original list is immutable.
        f_111635_ = new ArrayList<>(f_111635_);
        // layer5 to layer8 are appended in order, and keys already present are skipped, so no key
        // appears twice.
        for (int i = 5; i <= 8; ++i)
        {
            String key = "layer" + i;
            if (!f_111635_.contains(key)) f_111635_.add(key);
        }
    }
}
