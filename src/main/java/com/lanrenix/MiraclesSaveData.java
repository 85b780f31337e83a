/*
 * World-level saved data holds a miracle count, an unlocked flag and a quietTicks counter for each
 * player UUID. get fetches the instance stored under haruta_miracles_data through the level's data
 * storage. load and m_7176_ convert between the map and a compound tag keyed by UUID string.
 * Writes go through savePlayerData or removePlayerData, both of which call m_77762_.
 */
package com.lanrenix;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class MiraclesSaveData extends SavedData {
    private static final String DATA_NAME = "haruta_miracles_data";

    // Mapa per emmagatzemar dades per UUID del jugador
    private final Map<UUID, PlayerMiraclesData> playerData = new HashMap<>();

    public MiraclesSaveData() {
        super();
    }

    public MiraclesSaveData(CompoundTag nbt) {
        this();
        load(nbt);
    }

    /**
     * Both constructor references are passed: the CompoundTag one fills the map through load, and
     * the no-argument one starts it empty.
     */
    public static MiraclesSaveData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
                MiraclesSaveData::new,
                MiraclesSaveData::new,
                DATA_NAME
        );
    }

    /**
     * An unknown UUID gets a zeroed entry stored in the map without calling m_77762_, so a lookup
     * alone does not mark the data as changed.
     */
    public PlayerMiraclesData getPlayerData(UUID uuid) {
        return playerData.computeIfAbsent(uuid, k -> new PlayerMiraclesData());
    }

    /**
     * All three fields are overwritten together, so callers must pass the current quietTicks even
     * when only miracles or unlocked change. The log shows only the first 8 characters of the UUID
     * string.
     */
    public void savePlayerData(UUID uuid, int miracles, boolean unlocked, int quietTicks) {
        PlayerMiraclesData data = getPlayerData(uuid);
        data.miracles = miracles;
        data.unlocked = unlocked;
        data.quietTicks = quietTicks;
        m_77762_(); // Marca com a modificat perquè es guardi al disc
        LanreNix.LOGGER.info("💾 Guardades dades per a {}: unlocked={}, miracles={}",
                uuid.toString().substring(0, 8), unlocked, miracles);
    }

    @Override
    public CompoundTag m_7176_(CompoundTag nbt) {
        // Each player becomes a child compound stored under the UUID's string form, holding the
        // same three keys that load reads back.
        for (Map.Entry<UUID, PlayerMiraclesData> entry : playerData.entrySet()) {
            CompoundTag playerNbt = new CompoundTag();
            playerNbt.m_128405_("miracles", entry.getValue().miracles);
            playerNbt.m_128379_("unlocked", entry.getValue().unlocked);
            playerNbt.m_128405_("quietTicks", entry.getValue().quietTicks);
            nbt.m_128365_(entry.getKey().toString(), playerNbt);
        }
        LanreNix.LOGGER.info("💾 Guardant {} jugadors al fitxer", playerData.size());
        return nbt;
    }

    /**
     * The map is cleared first, so loading replaces entries rather than merging. Every top-level
     * key must parse as a UUID, because UUID.fromString throws IllegalArgumentException on any
     * other key.
     */
    public void load(CompoundTag nbt) {
        playerData.clear();
        for (String key : nbt.m_128431_()) {
            CompoundTag playerNbt = nbt.m_128469_(key);
            PlayerMiraclesData data = new PlayerMiraclesData();
            data.miracles = playerNbt.m_128451_("miracles");
            data.unlocked = playerNbt.m_128471_("unlocked");
            data.quietTicks = playerNbt.m_128451_("quietTicks");
            playerData.put(UUID.fromString(key), data);
        }
        LanreNix.LOGGER.info("📂 Carregats {} jugadors del fitxer", playerData.size());
    }

    // Classe interna per emmagatzemar les dades
    public static class PlayerMiraclesData {
        public int miracles = 0;
        public boolean unlocked = false;
        public int quietTicks = 0;
    }

    // Mètode per esborrar dades d'un jugador
    public void removePlayerData(UUID uuid) {
        playerData.remove(uuid);
        m_77762_();
    }
}
