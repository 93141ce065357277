// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static final GameEvent f_223702_ = new GameEvent(), f_223703_ = new GameEvent();
}
