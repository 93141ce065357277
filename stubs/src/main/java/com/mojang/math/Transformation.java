// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package com.mojang.math;

import org.joml.Matrix4f;

public final class Transformation {
    private static final Transformation IDENTITY = new Transformation(null);
    private final Matrix4f f_252387_;

    public Transformation(Matrix4f matrix) { f_252387_ = matrix == null ? new Matrix4f() : matrix; }
    public static Transformation m_121093_() { return IDENTITY; }
    public Matrix4f m_252783_() { return new Matrix4f(f_252387_); }
}
