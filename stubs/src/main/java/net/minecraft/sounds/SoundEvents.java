// Stand-in for Minecraft's SoundEvents (see README).
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11675_ = new SoundEvent(); // equipping armour
}
