/*
 * Grants miracles through MiraclesDataManager.addMiracle in response to eight kinds of gameplay
 * events, and every handler first returns unless isUnlocked is true for the player involved. Some
 * awards are certain, such as waking up, some are random draws from the player's own random
 * source, and the rest depend on items, blocks, distances or health. The boss-run check is the
 * only stateful part: two static maps keyed by player UUID carry a run from the ticks when a
 * strong entity is near to the tick when the player has moved far enough away.
 */
package com.lanrenix.event;

import com.lanrenix.MiraclesDataManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.entity.player.TradeWithVillagerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "haruta_addon")
public class MiracleEventHandler {

    // ── 1. Eat ────────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onEat(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!MiraclesDataManager.isUnlocked(player)) return;

        ItemStack item = event.getItem();
        // The checks run in order, so the first matching test decides: the first item always
        // awards, the second awards half the time, and any other item passing m_41614_ awards 5%
        // of the time.
        double chance = 0.0;

        if (item.m_150930_(Items.f_42437_)) chance = 1.00;
        else if (item.m_150930_(Items.f_42436_)) chance = 0.50;
        else if (item.m_41614_()) chance = 0.05;

        // The chance > 0.0 guard skips the random draw entirely for items that matched none of the
        // tests.
        if (chance > 0.0 && player.m_217043_().m_188500_() < chance) {
            MiraclesDataManager.addMiracle(player);
        }
    }

    // ── 2. Sleep ──────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onWakeUp(PlayerWakeUpEvent event) {
        Player player = event.getEntity();
        if (!MiraclesDataManager.isUnlocked(player)) return;
        MiraclesDataManager.addMiracle(player);
    }

    // ── 3. Fishing ────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onFish(ItemFishedEvent event) {
        Player player = event.getEntity();
        if (!MiraclesDataManager.isUnlocked(player)) return;

        // Any single drop outside the four listed items earns exactly one miracle; the break stops
        // a catch with several such drops from awarding more than one, and a catch made only of
        // the listed items earns none.
        for (ItemStack item : event.getDrops()) {
            if (!item.m_150930_(Items.f_42526_) && !item.m_150930_(Items.f_42527_)
                    && !item.m_150930_(Items.f_42529_) && !item.m_150930_(Items.f_42528_)) {
                MiraclesDataManager.addMiracle(player);
                break;
            }
        }
    }

    // ── 4. Mine Emerald (without Silk Touch) ──────────────────────────────────

    @SubscribeEvent
    public static void onMineEmerald(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        if (!MiraclesDataManager.isUnlocked(player)) return;

        BlockState state = event.getState();
        ItemStack tool = player.m_21205_();

        // Either of the two ore blocks qualifies.
        boolean isEmeraldOre = state.m_60713_(Blocks.f_50264_) || state.m_60713_(Blocks.f_152479_);

        if (isEmeraldOre) {
            // Any Silk Touch level above zero on the held tool blocks the award, so only a tool
            // without that enchantment counts.
            int silkLevel = EnchantmentHelper.m_44843_(Enchantments.f_44985_, tool);
            if (silkLevel == 0) {
                MiraclesDataManager.addMiracle(player);
            }
        }
    }

    // ── 5. Villager nearby (3 blocks) ─────────────────────────────────────────

    @SubscribeEvent
    public static void onVillagerSpawn(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Villager villager)) return;
        // The same f_46443_ level flag is checked in onBossRunCheck; when it is set, nothing is
        // awarded.
        if (villager.m_9236_().f_46443_) return;

        // Only the first unlocked player found within 3.0 of the villager gets a miracle, so each
        // villager joining the level gives at most one award, and locked players are skipped
        // rather than ending the search.
        for (Player player : villager.m_9236_().m_6907_()) {
            if (!MiraclesDataManager.isUnlocked(player)) continue;
            if (player.m_20270_(villager) <= 3.0) {
                MiraclesDataManager.addMiracle(player);
                break;
            }
        }
    }

    // ── 6. Trade ──────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onTrade(TradeWithVillagerEvent event) {
        Player player = event.getEntity();
        if (!MiraclesDataManager.isUnlocked(player)) return;

        // Each trade is an independent 1-in-100 draw.
        if (player.m_217043_().m_188500_() < 0.01) {
            MiraclesDataManager.addMiracle(player);
        }
    }

    // ── 7. Run from Boss ──────────────────────────────────────────────────────
    // Boss detection: nearby entity within 6 blocks with max health > 3x the player's max health.

    private static final Map<UUID, Boolean> bossRunActive = new HashMap<>();
    /**
     * Holds the position where the player first had a boss nearby; putIfAbsent below keeps that
     * earliest point while the boss stays close, and both maps drop the player's entry together
     * only when a run is rewarded.
     */
    private static final Map<UUID, Vec3> bossRunStartPos = new HashMap<>();

    @SubscribeEvent
    public static void onBossRunCheck(TickEvent.PlayerTickEvent event) {
        // Player tick events fire in both phases, so filtering to END evaluates the run once per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;

        Player player = event.player;
        if (!MiraclesDataManager.isUnlocked(player)) return;

        UUID uuid = player.m_20148_();

        // Detect boss: living entity within 6 blocks whose max HP > 3x player's max HP
        boolean isNearBoss = false;
        float playerMaxHealth = player.m_21233_();

        for (LivingEntity entity :
                player.m_9236_().m_45976_(LivingEntity.class,
                        player.m_20191_().m_82400_(6.0))) {
            // The search box surrounds the player, so the player itself is excluded from the
            // candidates.
            if (entity == player) continue;
            // With a 20 max-health player, an entity needs more than 60 max health to count.
            if (entity.m_21233_() > playerMaxHealth * 3.0f) {
                isNearBoss = true;
                break;
            }
        }

        if (isNearBoss) {
            bossRunActive.put(uuid, true);
            // The start position is not refreshed while a boss remains near, so the distance below
            // is measured from where the encounter began.
            bossRunStartPos.putIfAbsent(uuid, player.m_20182_());
        } else if (bossRunActive.getOrDefault(uuid, false)) {
            Vec3 startPos = bossRunStartPos.get(uuid);
            if (startPos != null) {
                double distance = startPos.m_82554_(player.m_20182_());
                if (distance >= 50.0) {
                    MiraclesDataManager.addMiracle(player);
                    bossRunActive.remove(uuid);
                    bossRunStartPos.remove(uuid);
                }
            }
        }
    }

    // ── 8. Fall near death ────────────────────────────────────────────────────
    // Fall of more than 10 blocks, starting above 30% of max HP,
    // leaving HP above 0 but below 20% of max HP.

    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!MiraclesDataManager.isUnlocked(player)) return;

        float fallDistance = event.getDistance();
        float currentHealth = player.m_21223_();
        float maxHealth = player.m_21233_();
        // The first 3 blocks are free. For example, falling 19 blocks with a multiplier of 1 at 18
        // of 20 health takes 16 and leaves 2. That is above 0 and below 4, so it earns a miracle.
        float damage = (float) Math.ceil((fallDistance - 3.0f) * event.getDamageMultiplier());
        float healthAfterFall = currentHealth - damage;

        // The fall must be strictly longer than 10 blocks, so exactly 10 does not count.
        boolean fallWasSevere = fallDistance > 10.0f;
        // At 20 max health the player must start with more than 6 health.
        boolean startedAbove30Percent = currentHealth > maxHealth * 0.3f;
        boolean leftBelow20Percent = healthAfterFall < maxHealth * 0.2f;
        boolean didNotDie = healthAfterFall > 0.0f;

        // All four conditions must hold. For example, falling 12 blocks at 20 of 20 health with a
        // multiplier of 1 takes 9 and leaves 11, which is not below 4, so no miracle is given.
        if (fallWasSevere && startedAbove30Percent && leftBelow20Percent && didNotDie) {
            MiraclesDataManager.addMiracle(player);
        }
    }
}
