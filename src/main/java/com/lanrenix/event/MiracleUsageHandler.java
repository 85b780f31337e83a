package com.lanrenix.event;

import com.lanrenix.MiraclesDataManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "haruta_addon")
public class MiracleUsageHandler {

    // --- DURADES ---
    private static final int PARALYSIS_DURATION_WEAK = 20;    // 1s
    /**
     * Tick durations at 20 ticks per second: 60 ticks is 3 s. The attack handlers use the NORMAL
     * value for both the attacker's paralysis and the player's resistance time.
     */
    private static final int PARALYSIS_DURATION_NORMAL = 60;  // 3s
    private static final int PARALYSIS_DURATION_STRONG = 200; // 10s
    private static final int PARALYSIS_DURATION_BOSS = 400;   // 20s

    /**
     * Only WEAK and NORMAL are read anywhere in this file.
     */
    private static final int IFRAMES_DURATION_WEAK = 20;      // 1s
    private static final int IFRAMES_DURATION_NORMAL = 60;    // 3s
    private static final int IFRAMES_DURATION_STRONG = 60;    // 3s
    private static final int IFRAMES_DURATION_BOSS = 60;      // 3s

    /**
     * Ticks in which canUseMiracle refuses to consume a miracle. This counter gates only the
     * consumption; the handlers still cancel the damage and heal while it is running.
     */
    private static final int MIRACLE_COOLDOWN_TICKS = 20;     // 1s cooldown
    /**
     * Length of the resistance effect given by applyIframes. Amplifier 255 is used with it.
     */
    private static final int IFRAMES_DURATION = 20;           // 1 segon d'invulnerabilitat

    /**
     * Remaining cooldown ticks keyed by player UUID. The map is static and shared across all
     * levels, it is never cleared, and entries remain after a player leaves.
     */
    private static final Map<UUID, Integer> miracleCooldown = new HashMap<>();

    // ✅ Helper per detectar els tipus de dany d'explosió
    private static boolean isExplosion(DamageSource source) {
        // Matches on the damage message id string, so any damage type that reuses one of these ids
        // is also treated as an explosion.
        String msgId = source.m_19385_();
        return msgId.equals("explosion")
                || msgId.equals("explosion.player")
                || msgId.equals("badRespawnPoint")
                || msgId.equals("explosion.block");
    }

    /**
     * ✅ Comprova cooldown
     */
    private static boolean canUseMiracle(Player player) {
        // The check and the cooldown start happen in one call. A true result has already started
        // the cooldown, so a second call in the same tick returns false.
        UUID uuid = player.m_20148_();
        int cooldown = miracleCooldown.getOrDefault(uuid, 0);

        if (cooldown > 0) {
            return false;
        }

        // onCooldownTick counts this down by 1 per server tick. It reaches 0 again after 20 ticks.
        miracleCooldown.put(uuid, MIRACLE_COOLDOWN_TICKS);
        return true;
    }

    /**
     * ✅ Comprova si la vida del jugador és baixa (<10%)
     */
    private static boolean isLowHealth(Player player) {
        // Health is divided by max health, for example 1.5 / 20 = 0.075 < 0.10, so health is low.
        // The result is strictly less than 10%, so exactly 2 of 20 is not low.
        return player.m_21223_() / player.m_21233_() < 0.10f;
    }

    /**
     * ✅ Aplica invulnerabilitat temporal
     */
    private static void applyIframes(Player player) {
        // Amplifier 255 is meant to absorb any incoming damage while the effect lasts. The
        // duration is 20 ticks.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, IFRAMES_DURATION, 255));
    }

    /**
     * ✅ PRIORITAT 0: Caiguda al buit (void) a l'End
     */
    @SubscribeEvent
    public static void onVoidFall(TickEvent.PlayerTickEvent event) {
        // The END phase runs once per tick. Client-side ticks are skipped so the teleport and
        // consumption happen only on the server.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;

        Player player = event.player;

        if (player.m_21224_()) return;
        if (!MiraclesDataManager.isUnlocked(player)) return;
        if (!MiraclesDataManager.hasMiracle(player)) return;

        // 🌟 COMPROVACIÓ CRÍTICA: només actua a l'End
        if (player.m_9236_().m_46472_() != Level.f_46430_) return;

        // Triggers as soon as the player's Y drops below 0 in the End, before the player reaches
        // the void-damage height.
        if (player.m_20186_() < 0) {
            // ✅ Teleport: 100.5, 51, 0.5
            player.m_6021_(100.5, 51, 0.5);

            // ✅ Invulnerabilitat (1 segon) (actua com a iframes)
            applyIframes(player);
            // A short 20 tick effect on top of the iframes, at amplifier 0.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 20, 0));

            // Efectes
            player.m_9236_().m_7106_(ParticleTypes.f_123760_, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), 0, 0, 0);

            // The rescue happens even while on cooldown; only the miracle count is spared. Falling
            // again within 20 ticks saves the player for free.
            if (canUseMiracle(player)) {
                MiraclesDataManager.useMiracle(player);
            }
        }
    }

    /**
     * PRIORITAT 1: Dany per caiguda
     */
    @SubscribeEvent
    public static void onFallDamage(LivingFallEvent event) {
        // Unlike the tick handlers, this one has no client-side check.
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_21224_()) return;
        if (!MiraclesDataManager.isUnlocked(player)) return;
        if (!MiraclesDataManager.hasMiracle(player)) return;

        // 📏 Càlcul aproximat del dany de caiguda (els 3 primers blocs no fan mal)
        float damage = (float) Math.ceil((event.getDistance() - 3.0f) * event.getDamageMultiplier());
        float healthAfter = player.m_21223_() - damage;

        if (healthAfter <= 0) {
            // Cancelling the fall event removes all fall damage from this landing, even when no
            // miracle is consumed.
            event.setCanceled(true);

            // The 5% heal happens only when a miracle is actually used. During cooldown the fall
            // is cancelled and health is left unchanged.
            if (canUseMiracle(player)) {
                // ❤️ Cura exactament el 5% de la vida màxima
                MiraclesDataManager.useMiracle(player);
                float fivePercent = player.m_21233_() * 0.05f;
                // This sets health rather than adding to it. With 20 max health the player ends at
                // 1.0, even if health was higher before.
                player.m_21153_(fivePercent);
                player.m_9236_().m_7106_(ParticleTypes.f_123767_, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), 0, 1, 0);
            }
        }
    }

    /**
     * ✅ PRIORITAT 2A: Explosions normals
     * Condició: dany >= vida actual
     * EXCEPCIÓ: si vida <= 10%, sempre salva!
     */
    @SubscribeEvent
    public static void onExplosionDamage(LivingHurtEvent event) {
        // It runs on LivingHurtEvent with the same firing as onAnyLethalDamage. Either handler may
        // cancel first, depending on bus order.
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_21224_()) return;
        if (!MiraclesDataManager.isUnlocked(player)) return;
        if (!MiraclesDataManager.hasMiracle(player)) return;

        // ✅ Comprovar que sigui una explosió
        var source = event.getSource();

        if (!isExplosion(source)) return;

        float tenPercent = player.m_21233_() * 0.10f;
        float damage = event.getAmount();

        // ✅ EXCEPCIÓ: si vida <= 10% → sempre salva
        if (player.m_21223_() <= tenPercent) {
            event.setCanceled(true);
            applyIframes(player);

            if (canUseMiracle(player)) {
                MiraclesDataManager.useMiracle(player);
            }
            return;  // ✅ Salva SEMPRE
        }

        // ✅ CONDICIÓ: dany >= vida actual
        if (damage >= player.m_21223_()) {
            event.setCanceled(true);
            applyIframes(player);

            // ✅ Assegura que la vida sigui petita abans de curar
            if (player.m_21223_() <= 0) {
                player.m_21153_(1.0f);
            }

            // ❤️ Cura 10% de la vida màxima
            float healAmount = player.m_21233_() * 0.10f;
            // This is a set, not an add. At 20 max health the player ends at 2.0, even if health
            // was higher before the hit.
            player.m_21153_(healAmount);
            player.m_9236_().m_7106_(ParticleTypes.f_123767_, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), 0, 1, 0);

            if (canUseMiracle(player)) {
                MiraclesDataManager.useMiracle(player);
            }
        }
    }

    /**
     * ✅ Detecció de Creepers a punt d'explotar
     * Exclou efectes de destrucció (foc, trencament, etc)
     */
    @SubscribeEvent
    public static void onCreeperCheck(TickEvent.PlayerTickEvent event) {
        // It has no client-side check, so it also runs on the client tick. The ServerLevel check
        // further down only guards the particles.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;

        if (player.m_21224_()) return;
        if (!MiraclesDataManager.isUnlocked(player)) return;
        if (!MiraclesDataManager.hasMiracle(player)) return;

        Level level = player.m_9236_();

        // Cerca Creepers a prop (radi 6 blocs)
        for (Creeper creeper : level.m_45976_(Creeper.class, player.m_20191_().m_82400_(6.0))) {
            // ✅ Detecció d'inflament
            float swelling = creeper.m_32320_(0);

            // The removed check skips a creeper that was already discarded this tick.
            if (swelling > 0.9f && !creeper.m_213877_()) {
                // ✅ EFECTES INOFENSIUS (preserva el terreny)
                double x = creeper.m_20185_();
                double y = creeper.m_20186_();
                double z = creeper.m_20189_();

                if (level instanceof ServerLevel serverLevel) {
                    // Primer grup de partícules
                    for (int i = 0; i < 50; i++) {
                        // Random offset of ±1 block horizontally and 0 to 2 blocks upward around
                        // the creeper's feet.
                        double px = x + (level.f_46441_.m_188500_() - 0.5) * 2.0;
                        double py = y + level.f_46441_.m_188500_() * 2.0;
                        double pz = z + (level.f_46441_.m_188500_() - 0.5) * 2.0;

                        // With count 0, the three delta values act as a velocity for a single
                        // particle instead of a spread.
                        serverLevel.m_8767_(
                                ParticleTypes.f_123796_,
                                px, py, pz,                // posició (x, y, z)
                                0,                         // count (0 per partícules individuals)
                                0.0, 0.1, 0.0,             // dx, dy, dz (direcció i velocitat)
                                0.0                        // speed (velocitat addicional)
                        );
                    }

                    // Segon grup de partícules
                    for (int i = 0; i < 20; i++) {
                        double px = x + (level.f_46441_.m_188500_() - 0.5) * 1.5;
                        double py = y + level.f_46441_.m_188500_() * 1.5;
                        double pz = z + (level.f_46441_.m_188500_() - 0.5) * 1.5;

                        serverLevel.m_8767_(
                                ParticleTypes.f_123748_,
                                px, py, pz,
                                0,
                                0.0, 0.5, 0.0,
                                0.0
                        );
                    }

                    // Tercer grup de partícules
                    for (int i = 0; i < 30; i++) {
                        double px = x + (level.f_46441_.m_188500_() - 0.5) * 2.0;
                        double py = y + level.f_46441_.m_188500_() * 2.5;
                        double pz = z + (level.f_46441_.m_188500_() - 0.5) * 2.0;

                        serverLevel.m_8767_(
                                ParticleTypes.f_123747_,
                                px, py, pz,
                                0,
                                0.0, 0.5, 0.0,
                                0.0
                        );
                    }
                }

                // ✅ Elimina el Creeper immediatament (no exploten)
                creeper.m_146870_();

                // ✅ Activa defensa
                applyIframes(player);

                if (canUseMiracle(player)) {
                    MiraclesDataManager.useMiracle(player);
                }

                // Only one creeper is handled per tick. Others that are swelling are checked on
                // later ticks.
                break;  // Només un per tick
            }
        }
    }

    // ✅ PRIORITAT 2: Monstres febles (vida màxima < 50% de la del jugador)
    @SubscribeEvent
    public static void onWeakMonsterAttack(LivingAttackEvent event) {
        // Explosions are excluded because onExplosionDamage handles them on the hurt event.
        var source = event.getSource();
        if (isExplosion(source)) return;  // ✅ IGNORA explosions

        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_21224_()) return;
        if (!MiraclesDataManager.isUnlocked(player)) return;
        if (!MiraclesDataManager.hasMiracle(player)) return;

        // This uses the causing entity, so a mob that shot a projectile also counts as the
        // attacker.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;

        float playerMaxHealth = player.m_21233_();
        float attackerMaxHealth = attacker.m_21233_();
        float damage = event.getAmount();
        boolean isLethal = damage >= player.m_21223_();

        // Acts on a lethal hit, or on any hit while below 10% health.
        if (!isLethal && !isLowHealth(player)) return;

        // ✅ Monstre feble: vida màxima < 50% de la del jugador
        if (attackerMaxHealth < playerMaxHealth * 0.5f) {
            // Defensa d'1 segon
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, IFRAMES_DURATION_WEAK, 255));
            // The hit is cancelled even if canUseMiracle refuses, so the cooldown limits only
            // consumption.
            event.setCanceled(true);

            // ✅ Assegura que la vida sigui petita abans de curar
            if (player.m_21223_() <= 0) {
                player.m_21153_(1.0f);
            }

            // Consumeix un miracle
            if (canUseMiracle(player)) {
                MiraclesDataManager.useMiracle(player);
                // This restarts the cooldown that canUseMiracle already set, so it has no extra
                // effect.
                miracleCooldown.put(player.m_20148_(), MIRACLE_COOLDOWN_TICKS);
            }

            // ❤️ Cura el 5% només en atacs letals
            if (isLethal) {
                float healAmount = playerMaxHealth * 0.05f;
                // This sets health, so at 20 max health the player ends at exactly 1.0.
                player.m_21153_(healAmount);
            }

            // Paralització 1 segon
            applyParalysis(attacker, PARALYSIS_DURATION_WEAK);

            // Efecte de resistència sobre el monstre
            attacker.m_7292_(new MobEffectInstance(MobEffects.f_19606_, PARALYSIS_DURATION_WEAK, 3));

            spawnParalysisParticles(attacker);
        }
    }

    // ✅ PRIORITAT 3: Monstres normals (50% <= vida màxima < 200% de la del jugador)
    @SubscribeEvent
    public static void onNormalMonsterAttack(LivingAttackEvent event) {
        var source = event.getSource();
        if (isExplosion(source)) return;  // ✅ IGNORA explosions

        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_21224_()) return;
        if (!MiraclesDataManager.isUnlocked(player)) return;
        if (!MiraclesDataManager.hasMiracle(player)) return;

        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;

        float playerMaxHealth = player.m_21233_();
        float attackerMaxHealth = attacker.m_21233_();
        float damage = event.getAmount();
        boolean isLethal = damage >= player.m_21223_();

        if (!isLethal && !isLowHealth(player)) return;

        // ✅ Monstre normal: 50% <= vida màxima < 200% de la del jugador
        if (attackerMaxHealth >= playerMaxHealth * 0.5f && attackerMaxHealth < playerMaxHealth * 2.0f) {
            // Defensa de 3 segons
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, PARALYSIS_DURATION_NORMAL, 255));
            event.setCanceled(true);

            // ✅ Assegura que la vida sigui petita abans de curar
            if (player.m_21223_() <= 0) {
                player.m_21153_(1.0f);
            }

            // Consumeix un miracle
            if (canUseMiracle(player)) {
                MiraclesDataManager.useMiracle(player);
                miracleCooldown.put(player.m_20148_(), MIRACLE_COOLDOWN_TICKS);
            }

            // ❤️ Cura el 5% només en atacs letals
            if (isLethal) {
                float healAmount = playerMaxHealth * 0.05f;
                player.m_21153_(healAmount);
            }

            // Paralització 3 segons
            applyParalysis(attacker, PARALYSIS_DURATION_NORMAL);

            // Efecte de resistència sobre el monstre
            attacker.m_7292_(new MobEffectInstance(MobEffects.f_19606_, PARALYSIS_DURATION_NORMAL, 3));

            spawnParalysisParticles(attacker);
        }
    }

    // ✅ PRIORITAT 4: Monstres forts (200% <= vida màxima < 300% de la del jugador)
    @SubscribeEvent
    public static void onStrongMonsterAttack(LivingAttackEvent event) {
        var source = event.getSource();
        if (isExplosion(source)) return;  // ✅ IGNORA explosions

        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_21224_()) return;
        if (!MiraclesDataManager.isUnlocked(player)) return;
        if (!MiraclesDataManager.hasMiracle(player)) return;

        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;

        float playerMaxHealth = player.m_21233_();
        float attackerMaxHealth = attacker.m_21233_();
        float damage = event.getAmount();
        boolean isLethal = damage >= player.m_21223_();

        if (!isLethal && !isLowHealth(player)) return;

        // ✅ Monstre fort: 200% <= vida màxima < 300% de la del jugador
        if (attackerMaxHealth >= playerMaxHealth * 2.0f && attackerMaxHealth < playerMaxHealth * 3.0f) {
            // Defensa de 3 segons
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, PARALYSIS_DURATION_NORMAL, 255));
            event.setCanceled(true);

            // ✅ Assegura que la vida sigui petita abans de curar
            if (player.m_21223_() <= 0) {
                player.m_21153_(1.0f);
            }

            // Consumeix un miracle
            if (canUseMiracle(player)) {
                MiraclesDataManager.useMiracle(player);
                miracleCooldown.put(player.m_20148_(), MIRACLE_COOLDOWN_TICKS);
            }

            // ❤️ Cura el 5% només en atacs letals
            if (isLethal) {
                float healAmount = playerMaxHealth * 0.05f;
                player.m_21153_(healAmount);
            }

            // Paralització 10 segons
            applyParalysis(attacker, PARALYSIS_DURATION_STRONG);

            // Efecte de resistència sobre el monstre
            attacker.m_7292_(new MobEffectInstance(MobEffects.f_19606_, PARALYSIS_DURATION_STRONG, 255));

            spawnParalysisParticles(attacker);
        }
    }

    // ✅ PRIORITAT 5: Bosses (vida màxima > 300% de la del jugador)
    @SubscribeEvent
    public static void onBossAttack(LivingAttackEvent event) {
        var source = event.getSource();
        if (isExplosion(source)) return;  // ✅ IGNORA explosions

        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_21224_()) return;
        if (!MiraclesDataManager.isUnlocked(player)) return;
        if (!MiraclesDataManager.hasMiracle(player)) return;

        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;

        float playerMaxHealth = player.m_21233_();
        float attackerMaxHealth = attacker.m_21233_();
        float damage = event.getAmount();
        boolean isLethal = damage >= player.m_21223_();

        if (!isLethal && !isLowHealth(player)) return;

        // ✅ Boss: vida màxima > 300% de la del jugador
        if (attackerMaxHealth > playerMaxHealth * 3.0f) {
            // Defensa de 3 segons
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, PARALYSIS_DURATION_NORMAL, 255));
            event.setCanceled(true);

            // ✅ Assegura que la vida sigui petita abans de curar
            if (player.m_21223_() <= 0) {
                player.m_21153_(1.0f);
            }

            // Consumeix un miracle
            if (canUseMiracle(player)) {
                MiraclesDataManager.useMiracle(player);
                miracleCooldown.put(player.m_20148_(), MIRACLE_COOLDOWN_TICKS);
            }

            // ❤️ Cura el 5% només en atacs letals
            if (isLethal) {
                float healAmount = playerMaxHealth * 0.05f;
                player.m_21153_(healAmount);
            }

            // Paralització 20 segons
            applyParalysis(attacker, PARALYSIS_DURATION_BOSS);

            // Efecte de resistència sobre el monstre
            attacker.m_7292_(new MobEffectInstance(MobEffects.f_19606_, PARALYSIS_DURATION_BOSS, 255));

            spawnParalysisParticles(attacker);
        }
    }

    // ============================================================================
    // ✅ ESDEVENIMENTS PER SITUACIONS PERILLOSES
    // ============================================================================

    /**
     * ✅ Atac de projectils (fletxes, trident, etc.)
     * Condició: vida del jugador <= 5%
     */
    @SubscribeEvent
    public static void onProjectileAttack(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_21224_()) return;
        if (!MiraclesDataManager.isUnlocked(player)) return;
        if (!MiraclesDataManager.hasMiracle(player)) return;

        // ✅ Usa getDirectEntity() per projectils
        Entity projectile = event.getSource().m_7640_();
        // The direct entity must be a projectile. The monster handlers can also act on the same
        // hit through the projectile's owner.
        if (!(projectile instanceof Projectile)) return;

        float fivePercent = player.m_21233_() * 0.05f;

        // ✅ Si el jugador té vida normal, no fer res
        if (player.m_21223_() > fivePercent) return;

        // ✅ Defensa de 3 segons
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, IFRAMES_DURATION_NORMAL, 255));
        event.setCanceled(true);

        if (canUseMiracle(player)) {
            MiraclesDataManager.useMiracle(player);
            miracleCooldown.put(player.m_20148_(), MIRACLE_COOLDOWN_TICKS);
        }
    }

    /**
     * ✅ Foc i lava
     * Condició: el dany deixaria el jugador amb <= 5% de vida
     */
    @SubscribeEvent
    public static void onFireDamage(LivingDamageEvent event) {
        // This runs at the final damage stage, after armor.
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_21224_()) return;
        if (!MiraclesDataManager.isUnlocked(player)) return;
        if (!MiraclesDataManager.hasMiracle(player)) return;
        // Requires health under 10% before the damage. A big burn taken at higher health is not
        // caught here.
        if (!isLowHealth(player)) return;

        var source = event.getSource();
        String msgId = source.m_19385_();

        // Comprova si és dany per foc o lava
        if (!msgId.equals("inFire") && !msgId.equals("onFire") && !msgId.equals("lava") && !msgId.equals("hotFloor")) return;

        float damage = event.getAmount();
        float healthAfter = player.m_21223_() - damage;

        // ✅ Només salva si el dany deixaria la vida per sota del 5%
        float fivePercent = player.m_21233_() * 0.05f;
        // The player is saved if the damage would leave them at or below 5%. At 20 max health, 1.8
        // health taking 1 damage leaves 0.8, which is at most 1.0, so the player is saved.
        if (healthAfter <= fivePercent) {
            // Defensa de 3 segons
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, IFRAMES_DURATION_NORMAL, 255));
            event.setCanceled(true);

            // Apaga el foc
            player.m_7311_(0);
            // The fire ticks are set to 0 first, then the fire is cleared, so the player stops
            // burning right away.
            player.m_20095_();

            // ❤️ Cura exactament el 5% de la vida màxima
            player.m_21153_(fivePercent);

            if (canUseMiracle(player)) {
                MiraclesDataManager.useMiracle(player);
                miracleCooldown.put(player.m_20148_(), MIRACLE_COOLDOWN_TICKS);
            }
        }
    }

    /**
     * ✅ Blocs que cauen (enclusa, blocs)
     * Condició: vida del jugador <= 5%
     */
    @SubscribeEvent
    public static void onFallingBlockDamage(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_21224_()) return;
        if (!MiraclesDataManager.isUnlocked(player)) return;
        if (!MiraclesDataManager.hasMiracle(player)) return;
        if (!isLowHealth(player)) return;

        var source = event.getSource();
        String msgId = source.m_19385_();

        // Comprova si és dany per bloc caient
        if (!msgId.equals("fallingBlock") && !msgId.equals("anvil")) return;

        // ✅ Només salva si el jugador està a punt de morir
        float fivePercent = player.m_21233_() * 0.05f;
        // Together with isLowHealth, the effective rule is health at or below 5% of max.
        if (player.m_21223_() > fivePercent) return;

        // Defensa de 3 segons
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, IFRAMES_DURATION_NORMAL, 255));
        event.setCanceled(true);

        if (canUseMiracle(player)) {
            MiraclesDataManager.useMiracle(player);
            miracleCooldown.put(player.m_20148_(), MIRACLE_COOLDOWN_TICKS);
        }
    }

    /**
     * This is the catch-all for any lethal damage source that the earlier handlers did not cancel.
     * It heals the player to exactly 5% of max health.
     */
    @SubscribeEvent
    public static void onAnyLethalDamage(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_21224_()) return;

        if (!MiraclesDataManager.isUnlocked(player)) return;
        if (!MiraclesDataManager.hasMiracle(player)) return;

        float healthAfterDamage = player.m_21223_() - event.getAmount();
        if (healthAfterDamage > 0) return;  // ✅ No mortal → no fer res

        event.setCanceled(true);
        applyIframes(player);

        // ❤️ Cura exactament el 5% de la vida màxima
        player.m_21153_(player.m_21233_() * 0.05f);
        player.m_9236_().m_7106_(ParticleTypes.f_123767_, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), 0, 1, 0);

        if (canUseMiracle(player)) {
            MiraclesDataManager.useMiracle(player);
        }
    }

    // ✅ Cooldown tick handler
    @SubscribeEvent
    public static void onCooldownTick(TickEvent.PlayerTickEvent event) {
        // Counting down on the server only keeps the counter running at one decrement per game
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;

        Player player = event.player;
        // A dead player's countdown is paused and resumes on respawn.
        if (player.m_21224_()) return;

        UUID uuid = player.m_20148_();
        int cooldown = miracleCooldown.getOrDefault(uuid, 0);

        if (cooldown > 0) {
            miracleCooldown.put(uuid, cooldown - 1);
        }
    }

    /**
     * ✅ MÈTODE CENTRAL: Paralitza una entitat per N ticks
     */
    private static void applyParalysis(LivingEntity entity, int duration) {
        // Lentitud extrema
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, 255));
        // Debilitat
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, duration, 255));
        // Fatiga de mineria
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19599_, duration, 255));

        // This stores the tick count that ParalysisTickHandler uses to zero the entity's movement
        // each tick. A new call replaces any remaining count.
        entity.getPersistentData().m_128405_("paralysis_ticks", duration);
    }

    /**
     * ✅ Partícules de paralització
     */
    private static void spawnParalysisParticles(LivingEntity entity) {
        // Particles are sent only on the server level. On the client this does nothing.
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            for (int i = 0; i < 30; i++) {
                double x = entity.m_20185_() + (entity.m_217043_().m_188500_() - 0.5) * 1.5;
                double y = entity.m_20186_() + entity.m_217043_().m_188500_() * 2;
                double z = entity.m_20189_() + (entity.m_217043_().m_188500_() - 0.5) * 1.5;

                serverLevel.m_8767_(
                        ParticleTypes.f_123809_,
                        x, y, z,                   // posició (x, y, z)
                        1,                         // count (1 partícula)
                        0.0, 0.0, 0.0,             // dx, dy, dz
                        0.0                        // speed
                );
            }
        }
    }
}
