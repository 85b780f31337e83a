// Stand-in for Minecraft's Creeper (see README): its swelling is set by the host.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Creeper extends PathfinderMob {
    private float swell;

    public Creeper(Level level) {
        super(level, 20);
    }

    /** How far it has swollen towards exploding, 0..1. */
    public float m_32320_(float partialTick) { return swell; }
    public void setSwell(float swell) { this.swell = swell; }
}
