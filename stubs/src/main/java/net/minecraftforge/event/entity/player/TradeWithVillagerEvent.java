// Stand-in for Forge's TradeWithVillagerEvent (see README).
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class TradeWithVillagerEvent extends PlayerEvent {
    public TradeWithVillagerEvent(Player player) {
        super(player);
    }
}
