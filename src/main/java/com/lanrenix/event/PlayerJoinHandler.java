/*
 * Restores a player's miracle state at login: it loads the stored data, forces the unlocked flag
 * on when hasTechnique reports the technique, then sends the resulting count and flag to that
 * player's client and logs them. The annotation subscribes the static handler by mod id, so no
 * instance is created.
 */
package com.lanrenix.event;

import com.lanrenix.LanreNix;
import com.lanrenix.MiraclesDataManager;
import com.lanrenix.network.SyncMiraclesDataPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "haruta_addon")
public class PlayerJoinHandler {

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();

        // carregar les dades del servidor
        MiraclesDataManager.loadFromServer(player);

        // si ja tenen la skill, re-activa
        if (MiraclesDataManager.hasTechnique(player)) {
            // Runs after loadFromServer, so a true hasTechnique overrides a false loaded flag, and
            // the packet below then carries true.
            MiraclesDataManager.setUnlocked(player, true);
            LanreNix.LOGGER.info("✅ {} té la CT MIRACLES - unlocked forçat!", player.m_7755_().getString());
        }

        // enviar progrés al client
        if (player instanceof ServerPlayer serverPlayer) {
            // PLAYER targets only this connection; an entity that is not a ServerPlayer gets no
            // packet but is still logged.
            LanreNix.CHANNEL.send(PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new SyncMiraclesDataPacket(
                            MiraclesDataManager.getMiracles(player),
                            MiraclesDataManager.isUnlocked(player)
                    )
            );
        }

        LanreNix.LOGGER.info("📂 Dades carregades per a {}: unlocked={}, miracles={}",
                player.m_7755_().getString(),
                MiraclesDataManager.isUnlocked(player),
                MiraclesDataManager.getMiracles(player)
        );
    }
}
