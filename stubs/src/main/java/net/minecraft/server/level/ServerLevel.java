// Stand-in for Minecraft's ServerLevel (see README): a level on the server, with its saved data.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final DimensionDataStorage storage;

    public ServerLevel(ResourceKey<Level> dimension, DimensionDataStorage storage) {
        super(dimension, false);
        this.storage = storage;
    }

    public DimensionDataStorage m_8895_() { return storage; }

    /** Sends particles to the level's players; the stand-in has no particle packet, so it only counts them. */
    public int m_8767_(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Counts every player; the game only those nearby.
        return m_6907_().size();
    }
}
