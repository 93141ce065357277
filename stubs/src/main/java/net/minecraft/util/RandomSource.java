// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() { return m_216335_(new Random().nextLong()); }
    /** Backed by java.util.Random, the same generator as the game's legacy source. */
    static RandomSource m_216335_(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            public int m_188503_(int bound) { return r.nextInt(bound); }
            public double m_188500_() { return r.nextDouble(); }
        };
    }
    int m_188503_(int bound);
    double m_188500_();
    default double m_216328_(double mode, double deviation) { return mode + deviation * (m_188500_() - m_188500_()); }
}
