package com.lanrenix.event;

import com.lanrenix.LanreNix;
import com.lanrenix.MiraclesDataManager;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * ✅ Gestor d'esdeveniments de mort del jugador
 * Reparteix les dades de miracles del jugador original al nou jugador
 */
@Mod.EventBusSubscriber(modid = "haruta_addon")
public class PlayerDeathHandler {

    /**
     * On respawn, Forge creates a new player entity. Data that is not copied here would be lost on
     * death.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        Player oldPlayer = event.getOriginal();
        Player newPlayer = event.getEntity();

        // ✅ NOMÉS si el canvi és degut a mort (no canvi de dimensió, món, etc.)
        if (!event.isWasDeath()) return;

        // ✅ Obté les dades del jugador original
        boolean wasUnlocked = MiraclesDataManager.isUnlocked(oldPlayer);
        // Read from the old entity before the new one is written, since only the old entity
        // carries the values.
        int miracles = MiraclesDataManager.getMiracles(oldPlayer);

        // 🪵 Log per depuració
        LanreNix.LOGGER.info("🔄 Transferint dades de {} a {}", oldPlayer.m_7755_().getString(), newPlayer.m_7755_().getString());

        // ✅ Transfereix les dades al nou jugador
        MiraclesDataManager.setUnlocked(newPlayer, wasUnlocked);
        // The unlocked flag and the count are copied as they are. Any miracle consumed during the
        // death attempt is already reflected in the count.
        MiraclesDataManager.setMiracles(newPlayer, miracles);

        // 🪵 Log de confirmació
        LanreNix.LOGGER.info("✅ Dades transferides: unlocked={}, miracles={}", wasUnlocked, miracles);
    }
}
