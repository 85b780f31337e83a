// Stand-in for Minecraft's ServerPlayer (see README): a player on the integrated server.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
    }
}
