// Stand-in for Minecraft's ParticleOptions (see README): a kind of particle.
package net.minecraft.core.particles;

public class ParticleOptions {
}
