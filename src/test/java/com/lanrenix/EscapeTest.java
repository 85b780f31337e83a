/*
 * Checks how a miracle is spent to escape death or danger. Each test adds a player to a level with
 * an unlocked flag and a count, then applies damage through hurt or fall, or ticks near a swelling
 * creeper or in the End's void. It checks the health left, the count spent and any effect on the
 * player or attacker. Together the tests fix when an escape fires, how much health it leaves, the
 * 20-tick window in which a second save is free, and how long an attacker is paralysed depending
 * on its strength.
 */
package com.lanrenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;
import java.util.HashMap;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class EscapeTest {
    /**
     * A new test instance, and so a fresh overworld level, is made for each test method.
     */
    private final ServerLevel level = level(Level.f_46428_);

    @BeforeAll
    static void load() {
        Host.load();
    }

    /**
     * Builds a level with empty storage for any dimension; the End test passes the same key
     * Host.END uses.
     */
    private static ServerLevel level(ResourceKey<Level> dimension) {
        return new ServerLevel(dimension, new DimensionDataStorage(new HashMap<>()));
    }

    /** A player in the level, unlocked or not, holding that many miracles. */
    private static ServerPlayer player(ServerLevel level, boolean unlocked, int miracles) {
        ServerPlayer player = Host.player(level, null);
        MiraclesDataManager.setUnlocked(player, unlocked);
        MiraclesDataManager.setMiracles(player, miracles);
        // The player is added to the level but never logged in, so no client-side player exists
        // here.
        level.add(player);
        return player;
    }

    private ServerPlayer player(int miracles) {
        return player(level, true, miracles);
    }

    private static int miracles(ServerPlayer player) {
        return MiraclesDataManager.getMiracles(player);
    }

    @Test
    void aLethalHitIsEscapedAtFivePercentForOneMiracle() {
        // 25 damage against 20 health is lethal. The hit is cancelled (hurt returns false) and
        // health is set to 1.0, five percent of 20, for one miracle.
        ServerPlayer player = player(2);
        assertFalse(player.hurt(new DamageSource("generic"), 25));
        assertEquals(1.0f, player.m_21223_());
        assertEquals(1, miracles(player));
    }

    @Test
    void theEndsVoidTeleportsThePlayerBack() {
        // In the End, one tick at y -5 moves the player to (100.5, 51, 0.5), adds an effect and
        // spends one miracle.
        ServerPlayer player = player(level(Level.f_46430_), true, 2);
        player.m_6021_(0, -5, 0);
        player.tick();
        assertEquals(new Vec3(100.5, 51, 0.5), player.m_20182_());
        assertNotNull(player.getEffect(MobEffects.f_19606_));
        assertEquals(1, miracles(player));

        // The same position in the overworld changes nothing, so this rescue happens only in the
        // End.
        ServerPlayer overworld = player(2);
        overworld.m_6021_(0, -5, 0);
        overworld.tick();
        assertEquals(-5, overworld.m_20186_());
        assertEquals(2, miracles(overworld));
    }

    @Test
    void aDeadlyFallDealsNothingAndLeavesFivePercent() {
        ServerPlayer player = player(2);
        // A fall of 40 would kill, so health becomes 1.0 for one miracle. A fall of 10 takes 20 to
        // 13 and a fall of 8 takes 6 to 1, both non-lethal and free, which fits damage of distance
        // minus three.
        player.fall(40, 1);
        assertEquals(1.0f, player.m_21223_());
        assertEquals(1, miracles(player));

        ServerPlayer other = player(2);
        other.fall(10, 1);
        assertEquals(13, other.m_21223_());
        assertEquals(2, miracles(other));

        ServerPlayer survivor = player(2);
        survivor.m_21153_(6);
        survivor.fall(8, 1);
        assertEquals(1, survivor.m_21223_());
        assertEquals(2, miracles(survivor));
    }

    @Test
    void explosionsAreEscapedAtTenPercent() {
        ServerPlayer player = player(2);
        // 30 explosion damage leaves 2.0, ten percent of 20, for one miracle. A player already at
        // 2 health escapes even a hit of 1, so low health alone is enough for explosions.
        assertFalse(player.hurt(new DamageSource("explosion"), 30));
        assertEquals(2.0f, player.m_21223_());
        assertEquals(1, miracles(player));

        ServerPlayer low = player(2);
        low.m_21153_(2);
        assertFalse(low.hurt(new DamageSource("explosion.player"), 1));
        assertEquals(2.0f, low.m_21223_());
    }

    @Test
    void aSwollenCreeperNearbyIsRemoved() {
        ServerPlayer player = player(2);
        // A creeper 4 blocks away at swell 0.95 is removed on the player's next tick, vanishes
        // from a 6-block search around the player and costs one miracle.
        Creeper creeper = new Creeper(level);
        creeper.m_6021_(4, 0, 0);
        creeper.setSwell(0.95f);
        level.add(creeper);
        player.tick();
        assertTrue(creeper.m_213877_());
        assertFalse(level.m_45976_(Creeper.class, player.m_20191_().m_82400_(6)).contains(creeper));
        assertEquals(1, miracles(player));
    }

    @ParameterizedTest
    @CsvSource({ "9, 20", "20, 60", "50, 200", "61, 400" })
    void monstersAreParalysedByTheirStrength(float attackerMaxHealth, int paralysisTicks) {
        ServerPlayer player = player(2);
        PathfinderMob monster = new PathfinderMob(level, attackerMaxHealth);
        assertFalse(player.hurt(new DamageSource("mob", monster, monster), 25));
        assertEquals(1.0f, player.m_21223_());
        assertEquals(1, miracles(player));
        assertEquals(paralysisTicks, monster.getPersistentData().m_128451_("paralysis_ticks"));
    }

    @Test
    void aParalysedMonsterStandsStillForItsTicks() {
        // Max health 9 gives 20 ticks. During them the monster stays at zero despite a motion of 1
        // each tick, and on the 21st tick it moves by 1.
        PathfinderMob monster = new PathfinderMob(level, 9);
        player(2).hurt(new DamageSource("mob", monster, monster), 25);
        for (int tick = 0; tick < 20; tick++) {
            monster.m_20334_(1, 0, 0);
            monster.tick();
            assertEquals(Vec3.ZERO, monster.m_20182_());
        }
        monster.m_20334_(1, 0, 0);
        monster.tick();
        assertEquals(new Vec3(1, 0, 0), monster.m_20182_());
    }

    @Test
    void aNonLethalHitOnAHealthyPlayerLands() {
        ServerPlayer player = player(2);
        PathfinderMob monster = new PathfinderMob(level, 20);
        // 5 damage from 20 is neither lethal nor at low health, so the hit lands, leaves 15 and
        // nothing is spent.
        assertTrue(player.hurt(new DamageSource("mob", monster, monster), 5));
        assertEquals(15, player.m_21223_());
        assertEquals(2, miracles(player));
    }

    @Test
    void projectilesFireAndFallingBlocksAreEscapedAtLowHealth() {
        // Projectiles, lava, burning and falling blocks are escaped at low health even when the
        // hit would not kill, as the anvil's 0.5 against 1 health shows. The lava escape also sets
        // health to 1.0 and clears the fire.
        ServerPlayer shot = player(2);
        shot.m_21153_(1);
        assertFalse(shot.hurt(new DamageSource("arrow", new Projectile(level), null), 5));
        assertEquals(1, miracles(shot));

        ServerPlayer burning = player(2);
        burning.m_21153_(1.8f);
        burning.m_7311_(100);
        assertFalse(burning.hurt(new DamageSource("lava"), 1));
        assertEquals(1.0f, burning.m_21223_());
        assertEquals(0, burning.getFireTicks());
        assertEquals(1, miracles(burning));

        ServerPlayer onFire = player(2);
        onFire.m_21153_(1.8f);
        assertFalse(onFire.hurt(new DamageSource("onFire"), 1));
        assertEquals(1, miracles(onFire));

        ServerPlayer crushed = player(2);
        crushed.m_21153_(1);
        assertFalse(crushed.hurt(new DamageSource("anvil"), 0.5f));
        assertEquals(1, miracles(crushed));
    }

    @Test
    void aSecondSaveWithinTheCooldownSpendsNothing() {
        // Two lethal hits in the same tick cost one miracle. After 19 more ticks a hit is still
        // free, and on the 20th tick the next hit costs one again.
        ServerPlayer player = player(3);
        player.hurt(new DamageSource("generic"), 25);
        player.hurt(new DamageSource("generic"), 25);
        assertEquals(1.0f, player.m_21223_());
        assertEquals(2, miracles(player));
        for (int tick = 0; tick < 19; tick++) player.tick();
        player.hurt(new DamageSource("generic"), 25);
        assertEquals(2, miracles(player));
        player.tick();
        player.hurt(new DamageSource("generic"), 25);
        assertEquals(1, miracles(player));
    }

    @Test
    void withoutMiraclesOrLockedTheLethalHitKills() {
        // Neither a count of 0 nor a locked player with 3 prevents death.
        for (ServerPlayer player : new ServerPlayer[] { player(0), player(level, false, 3) }) {
            player.hurt(new DamageSource("generic"), 25);
            assertTrue(player.m_21224_());
        }
    }
}
