/*
 * Checks the three items: a scroll that unlocks, a giver that adds miracles and a helmet that
 * holds its wearer at low health. Host.use puts the stack in the main hand and calls the item's
 * use on the player's own level, so a client Player exercises the client side and a ServerPlayer
 * the server side.
 */
package com.lanrenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanrenix.init.HarutaItems;

import host.Host;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import radon.jujutsu_kaisen.capability.data.sorcerer.CursedTechnique;

class ItemsTest {
    @BeforeAll
    static void load() {
        Host.load();
    }

    @Test
    void scrollUnlocksOnceOnTheServer() {
        ServerPlayer player = Host.player(Host.OVERWORLD, null);
        Player client = Host.login(player);
        ItemStack scroll = new ItemStack(HarutaItems.MIRACLES_SCROLL.get());

        // On the client the scroll passes and changes nothing, and the stack is kept.
        assertEquals(InteractionResult.PASS, Host.use(client, scroll));
        assertFalse(MiraclesDataManager.isUnlocked(client));
        assertEquals(1, scroll.getCount());

        // On the server it unlocks with 0 miracles and uses up the stack.
        assertEquals(InteractionResult.SUCCESS, Host.use(player, scroll));
        assertTrue(MiraclesDataManager.isUnlocked(player));
        assertEquals(0, MiraclesDataManager.getMiracles(player));
        assertEquals(0, scroll.getCount());

        ItemStack second = new ItemStack(HarutaItems.MIRACLES_SCROLL.get());
        // An already unlocked player gets FAIL, and the stack is kept.
        assertEquals(InteractionResult.FAIL, Host.use(player, second));
        assertEquals(1, second.getCount());
    }

    @Test
    void giverAddsOneUpToSixAndSyncsTheClient() {
        ServerPlayer player = Host.player(Host.OVERWORLD, null);
        Player client = Host.login(player);
        ItemStack giver = new ItemStack(HarutaItems.MIRACLE_GIVER.get());

        // A locked player gets FAIL and nothing is added.
        assertEquals(InteractionResult.FAIL, Host.use(player, giver));
        assertEquals(0, MiraclesDataManager.getMiracles(player));

        MiraclesDataManager.setUnlocked(player, true);
        assertEquals(InteractionResult.SUCCESS, Host.use(player, giver));
        assertEquals(1, MiraclesDataManager.getMiracles(player));
        // The client reads 1 straight away, so the giver syncs after adding.
        assertEquals(1, MiraclesDataManager.getMiracles(client));

        MiraclesDataManager.setMiracles(player, 6);
        // At 6 the giver fails and the count stays 6.
        assertEquals(InteractionResult.FAIL, Host.use(player, giver));
        assertEquals(6, MiraclesDataManager.getMiracles(player));
    }

    @Test
    void holdingTheTechniqueCountsAsUnlockedWithoutTheTag() {
        ServerPlayer player = Host.player(Host.OVERWORLD, CursedTechnique.valueOf("MIRACLES"));
        // Holding the technique lets the giver work even though the unlocked tag is never written.
        assertEquals(InteractionResult.SUCCESS, Host.use(player, new ItemStack(HarutaItems.MIRACLE_GIVER.get())));
        assertEquals(1, MiraclesDataManager.getMiracles(player));
        assertFalse(player.getPersistentData().m_128471_("miracles_unlocked"));
    }

    @Test
    void helmetKeepsTheWearerAtFivePercentWithResistance() {
        Item helmet = ForgeRegistries.ITEMS.getValue(new ResourceLocation("haruta_addon", "five_percent_helmet"));
        ServerPlayer player = Host.player(Host.OVERWORLD, null);
        player.setHead(new ItemStack(helmet));

        // On a full-health wearer, one tick sets health to 1.0 and adds the effect at amplifier
        // 255 for 20 ticks.
        player.tick();
        assertEquals(1.0f, player.m_21223_());
        MobEffectInstance resistance = player.getEffect(MobEffects.f_19606_);
        assertEquals(255, resistance.getAmplifier());
        assertEquals(20 - 1, resistance.getDuration()); // counted down once at the end of the tick

        player.m_21153_(0.5f);
        // At 0.5 health the helmet does not raise the wearer back to 1.0; it only lowers health.
        player.tick();
        assertEquals(0.5f, player.m_21223_());

        List<Component> tooltip = new ArrayList<>();
        // A null level and flag still give three tooltip lines.
        helmet.m_7373_(new ItemStack(helmet), null, tooltip, null);
        assertEquals(3, tooltip.size());
    }
}
