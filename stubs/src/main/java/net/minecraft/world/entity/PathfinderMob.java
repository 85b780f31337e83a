// Stand-in for Minecraft's PathfinderMob (see README): a mob, with no AI here.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class PathfinderMob extends LivingEntity {
    public PathfinderMob(Level level, float maxHealth) {
        super(level, maxHealth);
    }
}
