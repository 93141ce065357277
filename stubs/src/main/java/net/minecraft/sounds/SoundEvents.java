// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12011_ = register("block.iron_trapdoor.close");
    public static final SoundEvent f_12012_ = register("block.iron_trapdoor.open");
    public static final SoundEvent f_12065_ = register("block.metal.place");
    public static final SoundEvent f_12066_ = register("block.metal_pressure_plate.click_off");
    public static final SoundEvent f_12067_ = register("block.metal_pressure_plate.click_on");
    public static final SoundEvent f_12392_ = register("block.slime_block.place");
    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation(name);
        return Registry.m_122965_(BuiltInRegistries.f_256894_, id, SoundEvent.m_262824_(id));
    }
}
