// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final Class<T> clazz;
    private final String name;

    protected Property(String name, Class<T> clazz) { this.name = name; this.clazz = clazz; }

    public String m_61708_() { return name; }
    public Class<T> m_61709_() { return clazz; }
    public abstract Collection<T> m_6908_();
    public abstract String m_6940_(T value);
    public abstract Optional<T> m_6215_(String value);

    @Override public boolean equals(Object o) {
        return this == o || o instanceof Property<?> p && clazz.equals(p.clazz) && name.equals(p.name) && m_6908_().equals(p.m_6908_());
    }
    @Override public int hashCode() { return 31 * clazz.hashCode() + name.hashCode(); }
    /**
     * Prints name then values, as lit[true, false]; Minecraft also names the class, as a field
     * list.
     */
    @Override public String toString() { return name + m_6908_(); }
}
