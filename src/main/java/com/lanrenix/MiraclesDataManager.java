/*
 * Static helpers track a per-player miracle count from 0 to 6 and an unlocked flag. When
 * m_9236_().f_46443_ is false, the values live in the player's persistent NBT under "miracles" and
 * "miracles_unlocked". Otherwise they live in two static fields shared by every player on that
 * side. addMiracle and useMiracle change the count by one and then call syncToClient, which sends
 * a SyncMiraclesDataPacket to that player. loadFromServer sets the stored unlocked flag for
 * players whose technique is MIRACLES, while saveToServer only logs.
 */
package com.lanrenix;

import com.lanrenix.network.ChannelHandler;
import com.lanrenix.network.SyncMiraclesDataPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;

public class MiraclesDataManager {
    private static final String MIRACLE_TAG = "miracles";
    private static final String UNLOCKED_TAG = "miracles_unlocked";
    private static final int MAX_MIRACLES = 6;

    // Només per client
    private static int clientMiracles = 0;
    private static boolean clientUnlocked = false;

    /**
     * Matches by constant name, so it also recognises the MIRACLES entry appended at runtime by
     * TechniqueInjector. A player without the capability gives false.
     */
    public static boolean hasTechnique(Player player) {
        return player.getCapability(SorcererDataHandler.INSTANCE)
                .map(cap -> {
                    var technique = cap.getTechnique();
                    return technique != null && technique.name().equals("MIRACLES");
                }).orElse(false);
    }

    public static int getMiracles(Player player) {
        if (player.m_9236_().f_46443_) return clientMiracles;
        return player.getPersistentData().m_128451_(MIRACLE_TAG);
    }

    public static int getMaxMiracles() {
        return MAX_MIRACLES;
    }

    /**
     * On the persistent-data side this returns true if either the technique is present or the
     * stored flag is set, so losing the technique does not revoke a flag already stored.
     */
    public static boolean isUnlocked(Player player) {
        if (player.m_9236_().f_46443_) {
            return clientUnlocked;
        }

        // Servidor: comprovar tant la tècnica com les dades persistents
        boolean hasTech = hasTechnique(player);
        boolean hasData = player.getPersistentData().m_128471_(UNLOCKED_TAG);

        return hasTech || hasData;
    }

    public static boolean hasMiracle(Player player) {
        return getMiracles(player) > 0;
    }

    /**
     * Out-of-range amounts are clamped rather than rejected: -3 stores 0 and 9 stores 6.
     */
    public static void setMiracles(Player player, int amount) {
        // Limitem el valor entre 0 i MAX_MIRACLES
        int clamped = Math.max(0, Math.min(amount, MAX_MIRACLES));
        if (player.m_9236_().f_46443_) {
            clientMiracles = clamped;
        } else {
            player.getPersistentData().m_128405_(MIRACLE_TAG, clamped);
        }
    }

    public static void setUnlocked(Player player, boolean unlocked) {
        if (player.m_9236_().f_46443_) {
            clientUnlocked = unlocked;
        } else {
            player.getPersistentData().m_128379_(UNLOCKED_TAG, unlocked);
        }
    }

    /**
     * Returns at a count of 6, so no packet is sent at the cap. On the static-field side
     * syncToClient returns early, so only the static value changes.
     */
    public static void addMiracle(Player player) {
        if (player == null || !isUnlocked(player)) return;

        int current = getMiracles(player);
        if (current >= MAX_MIRACLES) return;

        setMiracles(player, current + 1);
        syncToClient(player);
        saveToServer(player);
    }

    /**
     * Mirror of addMiracle: at 0 it returns without sending anything, otherwise it stores current
     * - 1 and syncs.
     */
    public static void useMiracle(Player player) {
        if (player == null || !isUnlocked(player)) return;

        int current = getMiracles(player);
        if (current <= 0) return;

        setMiracles(player, current - 1);
        syncToClient(player);
        saveToServer(player);
    }

    /**
     * On this side the caller must pass a ServerPlayer, otherwise the cast throws
     * ClassCastException.
     */
    public static void syncToClient(Player player) {
        if (player.m_9236_().f_46443_) return;
        ChannelHandler.sendToClient(
                new SyncMiraclesDataPacket(getMiracles(player), isUnlocked(player)),
                (ServerPlayer) player
        );
    }

    public static void saveToServer(Player player) {
        LanreNix.LOGGER.info("💾 Guardant dades per a {}", player.m_7755_().getString());
    }

    /**
     * This only ever sets the flag to true. A player whose stored flag is already true, or who
     * lacks the technique, is left unchanged apart from the log line.
     */
    public static void loadFromServer(Player player) {
        // Verifica si té la tècnica i desbloqueja si cal
        if (hasTechnique(player) && !player.getPersistentData().m_128471_(UNLOCKED_TAG)) {
            player.getPersistentData().m_128379_(UNLOCKED_TAG, true);
            LanreNix.LOGGER.info("✅ Forçat UNLOCKED per a {} perquè té la CT!", player.m_7755_().getString());
        }
        LanreNix.LOGGER.info("📂 Carregant dades per a {}", player.m_7755_().getString());
    }

    /**
     * This flag has its own key, separate from the unlocked flag. It is written to persistent data
     * with no side check and no sync packet.
     */
    public static void setActiveMiracles(Player player, boolean active) {
        player.getPersistentData().m_128379_("haruta_active_miracles", active);
    }

    public static boolean isActiveMiracles(Player player) {
        return player.getPersistentData().m_128471_("haruta_active_miracles");
    }
}
