/*
 * Toggled technique ability with an empty run body, zero cost and zero cooldown. shouldTrigger
 * returns false for every owner and target, and isValid defers unchanged to Ability.
 */
package com.lanrenix.ability;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

import radon.jujutsu_kaisen.ability.base.Ability;

public class Miracles extends Ability {
    public boolean isTechnique() {
        return true;
    }

    public boolean shouldTrigger(PathfinderMob owner, @Nullable LivingEntity target) {
        return false;
    }

    public Ability.ActivationType getActivationType(LivingEntity owner) {
        return Ability.ActivationType.TOGGLED;
    }

    public void run(LivingEntity owner) {
    }

    public float getCost(LivingEntity owner) {
        return 0.0F;
    }

    @Override
    public boolean isValid(LivingEntity owner) {
        return super.isValid(owner);
    }

    public int getRealCooldown(LivingEntity owner) {
        return 0;
    }
}
