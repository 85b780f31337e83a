// Stand-in for the sorcery mod's Ability (see README): what a technique lets its owner do.
package radon.jujutsu_kaisen.ability.base;

import net.minecraft.world.entity.LivingEntity;

public abstract class Ability {
    public enum ActivationType { INSTANT, TOGGLED }

    public abstract ActivationType getActivationType(LivingEntity owner);

    /** Usable while its owner lives. */
    public boolean isValid(LivingEntity owner) {
        return !owner.m_21224_();
    }
}
