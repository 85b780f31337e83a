// Stand-in for Minecraft's Level (see README): a dimension that holds its entities; no blocks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * Keeps its entities in one list, which the player and box queries scan on each call.
 */
public class Level {
    public static final ResourceKey<Level> f_46428_ = new ResourceKey<>(new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46430_ = new ResourceKey<>(new ResourceLocation("the_end"));

    /** Client side? */
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.create(System.nanoTime());
    private final ResourceKey<Level> dimension;
    private final List<Entity> entities = new ArrayList<>();

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public List<Player> m_6907_() {
        return entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> e.m_20191_().intersects(box)).toList();
    }

    /** Particles are drawn by a renderer, which the stand-in has not. */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    /** Adds an entity, unless a listener of EntityJoinLevelEvent cancels it. */
    public void add(Entity entity) {
        if (!MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity))) entities.add(entity);
    }

    public void remove(Entity entity) {
        entities.remove(entity);
    }
}
