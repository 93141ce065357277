// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor f_283811_ = new MapColor(), f_283906_ = new MapColor(), f_283947_ = new MapColor(), f_283750_ = new MapColor(),
        f_283832_ = new MapColor(), f_283818_ = new MapColor();
}
