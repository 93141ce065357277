// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private Level level;
    private double x, y, z;
    private float yRot;
    private boolean shiftKeyDown;

    protected Entity(Level level) { this.level = level; }

    public Level m_9236_() { return level; }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public float m_146908_() { return yRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    /** The horizontal facing from the yaw. */
    public Direction m_6350_() { return Direction.m_122364_(yRot); }
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean sneaking) { shiftKeyDown = sneaking; }
    /**
     * Fixed false here; the game reads fire immunity from the entity's type.
     */
    public boolean m_5825_() { return false; }
    public boolean m_6469_(DamageSource source, float amount) { return false; }
}
