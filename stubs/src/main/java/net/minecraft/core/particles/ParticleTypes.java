// Stand-in for Minecraft's ParticleTypes (see README): the particles the mod shows.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions f_123760_ = new ParticleOptions(); // rescue from the void
    public static final ParticleOptions f_123767_ = new ParticleOptions(); // healing
    public static final ParticleOptions f_123796_ = new ParticleOptions(); // creeper defused, first group
    public static final ParticleOptions f_123748_ = new ParticleOptions(); // second group
    public static final ParticleOptions f_123747_ = new ParticleOptions(); // third group
    public static final ParticleOptions f_123809_ = new ParticleOptions(); // paralysis
}
