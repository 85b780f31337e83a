// Stand-in for Minecraft's MobEffectInstance (see README): an effect with its ticks left and its
// amplifier.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        // Drops ambient and visible, which the game keeps.
        this(effect, duration, amplifier);
    }

    public MobEffect getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }

    /** Counts one tick down; false once the effect has run out. */
    public boolean tickDown() {
        return --duration > 0;
    }
}
