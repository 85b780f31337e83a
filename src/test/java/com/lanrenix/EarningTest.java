/*
 * Checks each way a player earns a miracle and the limits on earning. Each test builds a logged-in
 * player in its own overworld level, with a set unlocked flag, a starting count and a random
 * source that returns one fixed roll. It then fires one game event through Host or the player
 * (waking, eating, fishing, breaking a block, trading, a villager joining, ticks or a fall) and
 * reads the count back. Rolls on either side of a chance threshold show where the threshold lies.
 */
package com.lanrenix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Host;
import java.util.HashMap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.DimensionDataStorage;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EarningTest {
    /**
     * A food item with no special meaning of its own, beside STICK, a plain non-food item.
     */
    private static final Item BREAD = new Item(new Item.Properties().food());
    private static final Item STICK = new Item(new Item.Properties());

    /**
     * JUnit makes a new test instance per test method by default, so villagers and bosses added in
     * one test never reach another.
     */
    private final ServerLevel level = new ServerLevel(Level.f_46428_, new DimensionDataStorage(new HashMap<>()));

    @BeforeAll
    static void load() {
        Host.load();
    }

    /** A logged-in player with that many miracles, unlocked or not, whose chance rolls give roll. */
    private ServerPlayer player(boolean unlocked, int miracles, double roll) {
        // With no technique, earning here depends only on the unlocked flag set below.
        ServerPlayer player = Host.player(level, null);
        MiraclesDataManager.setUnlocked(player, unlocked);
        MiraclesDataManager.setMiracles(player, miracles);
        // Every chance roll returns this value until a test swaps the supplier.
        player.setRandom(() -> roll);
        // Login also adds the player to the level, which the villager and boss checks search.
        Host.login(player);
        return player;
    }

    private static int miracles(ServerPlayer player) {
        return MiraclesDataManager.getMiracles(player);
    }

    /** Meets a boss at the player's place, then moves away by distance and ticks. */
    private void fleeBoss(ServerPlayer player, double distance) {
        // Max health 61 is what these tests use for a boss. It starts 3 blocks east of the player.
        PathfinderMob boss = new PathfinderMob(level, 61);
        boss.m_6021_(player.m_20185_() + 3, player.m_20186_(), player.m_20189_());
        level.add(boss);
        // The first tick lets the player register the boss while close by. The second, after the
        // move along x, measures distance from that meeting point.
        player.tick();
        player.m_6021_(player.m_20185_() + distance, player.m_20186_(), player.m_20189_());
        player.tick();
    }

    @Test
    void wakingUpEarnsAMiracle() {
        ServerPlayer player = player(true, 0, 0.5);
        Host.wakeUp(player);
        assertEquals(1, miracles(player));
    }

    @Test
    void eatingEarnsByTheFoodsChance() {
        // Each food has its own chance. At 0.99 just one of the three foods earns, at 0.49 one of
        // the next two, and at 0.04 one of bread and the stick, so lower rolls pass more
        // thresholds.
        ServerPlayer player = player(true, 0, 0.99);
        Host.eat(player, new ItemStack(Items.f_42437_));
        Host.eat(player, new ItemStack(Items.f_42436_));
        Host.eat(player, new ItemStack(BREAD));
        assertEquals(1, miracles(player));

        player.setRandom(() -> 0.49);
        Host.eat(player, new ItemStack(Items.f_42436_));
        Host.eat(player, new ItemStack(BREAD));
        assertEquals(2, miracles(player));

        player.setRandom(() -> 0.04);
        Host.eat(player, new ItemStack(BREAD));
        Host.eat(player, new ItemStack(STICK));
        assertEquals(3, miracles(player));
    }

    @Test
    void fishingEarnsOneForACatchBeyondTheFourFish() {
        ServerPlayer player = player(true, 0, 0.5);
        // A catch of these four items earns nothing. The next catch mixes one of them with a stick
        // and bread and earns exactly one, not one per other item.
        Host.fish(player, new ItemStack(Items.f_42526_), new ItemStack(Items.f_42527_),
                new ItemStack(Items.f_42528_), new ItemStack(Items.f_42529_));
        assertEquals(0, miracles(player));
        Host.fish(player, new ItemStack(Items.f_42526_), new ItemStack(STICK), new ItemStack(BREAD));
        assertEquals(1, miracles(player));
    }

    @Test
    void miningEmeraldOreWithoutSilkTouchEarns() {
        ServerPlayer player = player(true, 0, 0.5);
        ItemStack silkTouch = new ItemStack(STICK);
        // A tool with this enchantment stops the ore from earning, and a plain new Block earns
        // nothing either.
        silkTouch.enchant(Enchantments.f_44985_, 1);
        Host.breakBlock(player, Blocks.f_50264_, silkTouch);
        Host.breakBlock(player, new Block(), ItemStack.EMPTY);
        assertEquals(0, miracles(player));
        // An empty hand on the first ore and a plain stick on the second block each earn one, for
        // 2.
        Host.breakBlock(player, Blocks.f_50264_, ItemStack.EMPTY);
        Host.breakBlock(player, Blocks.f_152479_, new ItemStack(STICK));
        assertEquals(2, miracles(player));
    }

    @Test
    void aVillagerJoiningWithinThreeBlocksEarns() {
        ServerPlayer player = player(true, 0, 0.5);
        Villager far = new Villager(level);
        // A villager joining at 3.5 blocks earns nothing and one at 2.5 earns, so the three-block
        // limit falls between them. Adding it to the level is what triggers the check.
        far.m_6021_(3.5, 0, 0);
        level.add(far);
        assertEquals(0, miracles(player));
        Villager near = new Villager(level);
        near.m_6021_(2.5, 0, 0);
        level.add(near);
        assertEquals(1, miracles(player));
    }

    @Test
    void tradingEarnsOnARollUnderOnePercent() {
        // A roll of 0.011 fails and 0.009 earns, which places the threshold at one percent.
        ServerPlayer player = player(true, 0, 0.011);
        Host.trade(player);
        assertEquals(0, miracles(player));
        player.setRandom(() -> 0.009);
        Host.trade(player);
        assertEquals(1, miracles(player));
    }

    @Test
    void fleeingABossFiftyBlocksEarns() {
        ServerPlayer player = player(true, 0, 0.5);
        // 45 blocks earn nothing; 5 more bring the distance from the meeting point to 50, and the
        // next tick earns.
        fleeBoss(player, 45);
        assertEquals(0, miracles(player));
        player.m_6021_(player.m_20185_() + 5, 0, 0);
        player.tick();
        assertEquals(1, miracles(player));
    }

    @Test
    void survivingABadFallEarns() {
        ServerPlayer player = player(true, 0, 0.5);
        // Health is reset to 18 before each fall because falls lower it. If fall damage is
        // distance minus three, as EscapeTest's numbers fit, falls of 10 and 15 deal 7 and 12 and
        // earn nothing, while 19 deals 16, leaves 2, and earns.
        player.m_21153_(18);
        player.fall(10, 1);
        assertEquals(0, miracles(player));
        player.m_21153_(18);
        player.fall(15, 1);
        assertEquals(0, miracles(player));
        player.m_21153_(18);
        player.fall(19, 1);
        assertEquals(1, miracles(player));
    }

    @Test
    void lockedOrFullPlayersEarnNothing() {
        // A roll of 0 would pass every chance, so an unchanged count shows that a locked player,
        // and one already at 6, block earning rather than bad luck.
        for (ServerPlayer player : new ServerPlayer[] { player(false, 0, 0), player(true, 6, 0) }) {
            int before = miracles(player);
            Host.wakeUp(player);
            Host.eat(player, new ItemStack(Items.f_42437_));
            Host.fish(player, new ItemStack(STICK));
            Host.breakBlock(player, Blocks.f_50264_, ItemStack.EMPTY);
            Host.trade(player);
            Villager villager = new Villager(level);
            villager.m_6021_(player.m_20185_() + 1, 0, 0);
            level.add(villager);
            // 60 blocks is past the 50 that earns for an unlocked player below 6.
            fleeBoss(player, 60);
            player.m_21153_(18);
            player.fall(19, 1);
            assertEquals(before, miracles(player));
        }
    }
}
