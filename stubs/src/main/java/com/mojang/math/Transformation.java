// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package com.mojang.math;

/** Only the identity is made here. */
public final class Transformation {
    private static final Transformation IDENTITY = new Transformation();
    private Transformation() {}
    public static Transformation m_121093_() { return IDENTITY; }
}
