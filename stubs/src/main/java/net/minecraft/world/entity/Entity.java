// Stand-in for Minecraft's Entity (see README): position, motion, level, persistent data and
// capabilities; no physics beyond moving by its motion.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Keeps position, motion and a fixed-size box in plain fields, and serves capabilities from a map
 * that subclasses fill, as Player's constructor does.
 */
public class Entity {
    private final Level level;
    private final UUID uuid;
    private final String name;
    private Vec3 position = Vec3.ZERO;
    protected Vec3 motion = Vec3.ZERO;
    /** Set when the motion must be re-sent to clients. */
    public boolean f_19864_;
    private boolean removed;
    private int fireTicks;
    private RandomSource random = RandomSource.create(System.nanoTime());
    private final CompoundTag persistentData = new CompoundTag();
    protected final Map<Capability<?>, Object> capabilities = new HashMap<>();

    public Entity(Level level, UUID uuid, String name) {
        this.level = level;
        this.uuid = uuid;
        this.name = name;
    }

    public Entity(Level level) {
        this(level, UUID.randomUUID(), null);
    }

    public Level m_9236_() { return level; }
    public UUID m_20148_() { return uuid; }
    /**
     * Without a name this gives the class's simple name, unlike Minecraft, which gives the entity
     * type's translated name.
     */
    public Component m_7755_() { return Component.m_237113_(name != null ? name : getClass().getSimpleName()); }
    public double m_20185_() { return position.x(); }
    public double m_20186_() { return position.y(); }
    public double m_20189_() { return position.z(); }
    public Vec3 m_20182_() { return position; }

    /** Every entity is 0.6 wide and 1.8 high here. */
    public AABB m_20191_() {
        return new AABB(position.x() - 0.3, position.y(), position.z() - 0.3, position.x() + 0.3, position.y() + 1.8, position.z() + 0.3);
    }

    public void m_6021_(double x, double y, double z) { position = new Vec3(x, y, z); }
    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }
    public float m_20270_(Entity other) { return (float) position.m_82554_(other.position); }
    public RandomSource m_217043_() { return random; }
    public void setRandom(RandomSource random) { this.random = random; }
    public boolean m_213877_() { return removed; }

    public void m_146870_() {
        removed = true;
        level.remove(this);
    }

    public void m_7311_(int ticks) { fireTicks = ticks; }
    public void m_20095_() { fireTicks = 0; }
    public int getFireTicks() { return fireTicks; }
    public CompoundTag getPersistentData() { return persistentData; }

    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        return LazyOptional.of((T) capabilities.get(capability));
    }
}
