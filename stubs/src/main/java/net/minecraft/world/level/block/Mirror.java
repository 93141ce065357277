// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    public Rotation m_54846_(Direction direction) {
        Direction.Axis axis = direction.m_122434_();
        return this == LEFT_RIGHT && axis == Direction.Axis.Z || this == FRONT_BACK && axis == Direction.Axis.X ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
    public Direction m_54848_(Direction direction) {
        Direction.Axis axis = direction.m_122434_();
        return this == FRONT_BACK && axis == Direction.Axis.X || this == LEFT_RIGHT && axis == Direction.Axis.Z ? direction.m_122424_() : direction;
    }
}
