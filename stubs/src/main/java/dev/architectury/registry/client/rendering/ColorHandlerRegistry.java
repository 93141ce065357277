// Host stand-in (Architectury): plain replacement written from the mod's callers.
package dev.architectury.registry.client.rendering;

import java.util.Arrays;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockColor;
import net.minecraft.world.level.block.Block;

public final class ColorHandlerRegistry {
    private ColorHandlerRegistry() {}
    @SafeVarargs
    public static void registerBlockColors(BlockColor color, Supplier<? extends Block>... blocks) {
        // Resolves the suppliers and registers the colours at once, while Architectury on Forge
        // waits for Forge's colour-handler event.
        Minecraft.m_91087_().m_91298_().m_92589_(color, Arrays.stream(blocks).map(Supplier::get).toArray(Block[]::new));
    }
}
