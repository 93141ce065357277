// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.resources.model;

import com.mojang.math.Transformation;

public interface ModelState {
    default Transformation m_6189_() { return Transformation.m_121093_(); }
}
