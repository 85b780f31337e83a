package com.lanrenix.network;

import com.lanrenix.LanreNix;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

public class ChannelHandler {

    // 🔹 Enviar un packet a un client específic
    public static void sendToClient(Object packet, ServerPlayer player) {
        // The packet goes only to this player's connection.
        LanreNix.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    // 🔹 Enviar un packet a tots els clients connectats
    public static void sendToAllClients(Object packet) {
        // Every connected client receives the same packet.
        LanreNix.CHANNEL.send(PacketDistributor.ALL.noArg(), packet);
    }
}
