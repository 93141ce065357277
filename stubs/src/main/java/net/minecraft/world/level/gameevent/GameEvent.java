// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static final GameEvent f_223702_ = new GameEvent("block_activate"), f_223703_ = new GameEvent("block_deactivate");
    private final String name;

    public GameEvent(String name) { this.name = name; }
    @Override public String toString() { return "Game Event{ " + name + "}"; }
}
