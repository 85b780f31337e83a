// Stand-in for Minecraft's RandomSource (see README): m_188500_ is the next double in [0, 1).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double m_188500_();

    static RandomSource create(long seed) {
        return new Random(seed)::nextDouble;
    }
}
