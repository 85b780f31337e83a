// Stand-in for Minecraft's Villager (see README).
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Villager extends PathfinderMob {
    public Villager(Level level) {
        super(level, 20);
    }
}
