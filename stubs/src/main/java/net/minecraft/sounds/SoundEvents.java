// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12011_ = of("block.iron_trapdoor.close"), f_12012_ = of("block.iron_trapdoor.open"), f_12065_ = of("block.metal.place"),
            f_12066_ = of("block.metal_pressure_plate.click_off"), f_12067_ = of("block.metal_pressure_plate.click_on"), f_12392_ = of("block.slime_block.place");
    private static SoundEvent of(String name) { return SoundEvent.m_262824_(new ResourceLocation(name)); }
}
