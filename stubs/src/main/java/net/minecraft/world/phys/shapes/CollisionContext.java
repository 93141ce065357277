// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext m_82749_() { return new CollisionContext() {}; }
}
