// Stand-in for Minecraft's MobEffects (see README): the effects the mod gives.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19606_ = new MobEffect(); // resistance
    public static final MobEffect f_19591_ = new MobEffect(); // slow falling
    public static final MobEffect f_19597_ = new MobEffect(); // slowness
    public static final MobEffect f_19613_ = new MobEffect(); // weakness
    public static final MobEffect f_19599_ = new MobEffect(); // mining fatigue
}
