// Stand-in for Minecraft's LivingEntity (see README): health, effects, hands, and the host's damage,
// fall and tick pipelines, which post Forge's events as the game does.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Keeps health, effects and held items in plain fields, and runs damage, falls and ticks as short
 * pipelines that post Forge's events.
 */
public class LivingEntity extends Entity {
    private final float maxHealth;
    private float health;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

    public LivingEntity(Level level, UUID uuid, String name, float maxHealth) {
        super(level, uuid, name);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public LivingEntity(Level level, float maxHealth) {
        this(level, UUID.randomUUID(), null, maxHealth);
    }

    public float m_21233_() { return maxHealth; }
    public float m_21223_() { return health; }
    public void m_21153_(float value) { health = Math.max(0, Math.min(value, maxHealth)); }
    public boolean m_21224_() { return health <= 0; }

    public boolean m_7292_(MobEffectInstance effect) {
        // Always replaces the effect held for that kind, unlike Minecraft, which merges a new
        // effect into an existing one and posts Forge's effect events.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public ItemStack m_21120_(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }

    /** Attack, hurt, resistance (20% a level), damage, then health; a cancelled event ends it. */
    public boolean hurt(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        float taken = hurt.getAmount();
        MobEffectInstance resistance = effects.get(MobEffects.f_19606_);
        if (resistance != null) taken = Math.max(0, taken * (1 - 0.2f * (resistance.getAmplifier() + 1)));
        LivingDamageEvent damage = new LivingDamageEvent(this, source, taken);
        if (MinecraftForge.EVENT_BUS.post(damage)) return false;
        m_21153_(health - damage.getAmount());
        return true;
    }

    /** Landing after a fall: the first three blocks are free. */
    public void fall(float distance, float multiplier) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        int damage = (int) Math.ceil((event.getDistance() - 3) * event.getDamageMultiplier());
        if (damage > 0) hurt(new DamageSource("fall"), damage);
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
        endTick();
    }

    /** Moves by the motion and counts the effects down. */
    protected void endTick() {
        m_6021_(m_20185_() + motion.x(), m_20186_() + motion.y(), m_20189_() + motion.z());
        effects.values().removeIf(effect -> !effect.tickDown());
    }
}
