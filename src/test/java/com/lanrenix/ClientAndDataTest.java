/*
 * Checks how the miracles count and unlocked flag move between the server player, the client
 * player, the HUD and saved data. Each test loads the mod through Host, builds server players with
 * or without the MIRACLES technique, and reads state back through MiraclesDataManager on either
 * side. Login and explicit syncs push server values to the client-side player that Host.login
 * creates. HUD checks render one frame and compare the blits it recorded. The save test
 * round-trips MiraclesSaveData through DimensionDataStorage.
 */
package com.lanrenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanrenix.network.ChannelHandler;
import com.lanrenix.network.SyncMiraclesDataPacket;

import host.Host;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics.Blit;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import radon.jujutsu_kaisen.capability.data.sorcerer.CursedTechnique;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;

class ClientAndDataTest {
    /**
     * Host.load returns at once after its first call in the JVM, so every test class can call it.
     */
    @BeforeAll
    static void load() {
        Host.load();
    }

    /**
     * MIRACLES is fetched by name at run time; LoadingTest checks that loading appends it as the
     * last constant.
     */
    private static ServerPlayer miraclesPlayer() {
        return Host.player(Host.OVERWORLD, CursedTechnique.valueOf("MIRACLES"));
    }

    @Test
    void loginUnlocksATechniqueHolderAndSyncsTheClient() {
        ServerPlayer player = miraclesPlayer();
        // The count of 4 is stored before login, so the client-side 4 asserted below can only come
        // from the login sync.
        player.getPersistentData().m_128405_("miracles", 4);
        // Host.login creates the client-side player, adds the server player to its level and posts
        // PlayerLoggedInEvent, which the mod handles.
        Player client = Host.login(player);
        // Nothing set this tag before login, so holding the technique at login is what unlocks the
        // player.
        assertTrue(player.getPersistentData().m_128471_("miracles_unlocked"));
        assertEquals(4, MiraclesDataManager.getMiracles(client));
        assertTrue(MiraclesDataManager.isUnlocked(client));
    }

    @Test
    void syncPacketReachesTheClientOrIsDropped() {
        // With no technique the player starts locked, so the true flag below can only come from
        // the packet.
        ServerPlayer player = Host.player(Host.OVERWORLD, null);
        Player client = Host.login(player);
        // Both fields show on the client player straight after the send, with no tick between.
        ChannelHandler.sendToClient(new SyncMiraclesDataPacket(3, true), player);
        assertEquals(3, MiraclesDataManager.getMiracles(client));
        assertTrue(MiraclesDataManager.isUnlocked(client));

        // The broadcast turns the flag back to false, so a packet overwrites both values rather
        // than only raising them.
        ChannelHandler.sendToAllClients(new SyncMiraclesDataPacket(5, false));
        assertEquals(5, MiraclesDataManager.getMiracles(client));
        assertFalse(MiraclesDataManager.isUnlocked(client));

        // With no client-side player the packet has no target; it is dropped without an exception
        // and the count stays 5.
        Minecraft.m_91087_().f_91074_ = null;
        ChannelHandler.sendToAllClients(new SyncMiraclesDataPacket(1, true));
        assertEquals(5, MiraclesDataManager.getMiracles(client));
    }

    @Test
    void hudDrawsOneIconPerMiracleForAnUnlockedHolder() {
        ServerPlayer player = miraclesPlayer();
        Player client = Host.login(player);
        MiraclesDataManager.setMiracles(player, 3);
        // The HUD reads the client player's data, so the server change needs this sync before a
        // frame shows it.
        MiraclesDataManager.syncToClient(player);

        // Each miracle draws one 16 by 16 icon at y 190, starting at x 351 and stepping 20: three
        // miracles give 351, 371 and 391. Host.frame uses a fresh GuiGraphics, so blits holds only
        // that frame.
        ResourceLocation icon = new ResourceLocation("haruta_addon", "textures/gui/miracle.png");
        assertEquals(List.of(new Blit(icon, 351, 190, 16, 16), new Blit(icon, 371, 190, 16, 16), new Blit(icon, 391, 190, 16, 16)),
                Host.frame().blits);

        // Each of three states hides the HUD: a technique other than MIRACLES, a false flag, or a
        // count of 0. Each is restored before the next, so only one fails at a time.
        client.getCapability(SorcererDataHandler.INSTANCE).orElse(null).setTechnique(CursedTechnique.LIMITLESS);
        assertTrue(Host.frame().blits.isEmpty());
        client.getCapability(SorcererDataHandler.INSTANCE).orElse(null).setTechnique(CursedTechnique.valueOf("MIRACLES"));
        MiraclesDataManager.setUnlocked(client, false);
        assertTrue(Host.frame().blits.isEmpty());
        MiraclesDataManager.setUnlocked(client, true);
        MiraclesDataManager.setMiracles(client, 0);
        assertTrue(Host.frame().blits.isEmpty());
    }

    @Test
    void deathKeepsTheMiraclesAndAChangeOfDimensionCopiesNothing() {
        ServerPlayer player = Host.player(Host.OVERWORLD, null);
        MiraclesDataManager.setUnlocked(player, true);
        MiraclesDataManager.setMiracles(player, 4);

        // Host.respawn makes a new entity and posts PlayerEvent.Clone with wasDeath true, and the
        // mod copies both values onto it.
        ServerPlayer respawned = Host.respawn(player, Host.OVERWORLD, true);
        assertTrue(MiraclesDataManager.isUnlocked(respawned));
        assertEquals(4, MiraclesDataManager.getMiracles(respawned));

        // With wasDeath false the new entity keeps its defaults, 0 and locked, in the End.
        ServerPlayer travelled = Host.respawn(respawned, Host.END, false);
        assertFalse(MiraclesDataManager.isUnlocked(travelled));
        assertEquals(0, MiraclesDataManager.getMiracles(travelled));
    }

    @Test
    void savedDataComesBackFromTheLastSave() {
        UUID first = UUID.randomUUID();
        UUID second = UUID.randomUUID();
        // The second level is built from what the first level's storage saved, so get must rebuild
        // the entries from saved data rather than reuse the same object.
        ServerLevel level = new ServerLevel(Level.f_46428_, new DimensionDataStorage(new HashMap<>()));
        // The arguments are the miracles, unlocked and quietTicks fields, as the asserts on the
        // first id show.
        MiraclesSaveData.get(level).savePlayerData(first, 3, true, 7);
        MiraclesSaveData.get(level).savePlayerData(second, 1, false, 0);

        ServerLevel reloaded = new ServerLevel(Level.f_46428_, new DimensionDataStorage(level.m_8895_().save()));
        MiraclesSaveData data = MiraclesSaveData.get(reloaded);
        assertEquals(3, data.getPlayerData(first).miracles);
        assertTrue(data.getPlayerData(first).unlocked);
        assertEquals(7, data.getPlayerData(first).quietTicks);
        assertEquals(1, data.getPlayerData(second).miracles);

        // The removal survives the next save round trip, and an unknown id then reads as 0
        // miracles instead of failing.
        data.removePlayerData(second);
        ServerLevel again = new ServerLevel(Level.f_46428_, new DimensionDataStorage(reloaded.m_8895_().save()));
        assertEquals(3, MiraclesSaveData.get(again).getPlayerData(first).miracles);
        assertEquals(0, MiraclesSaveData.get(again).getPlayerData(second).miracles);
    }
}
