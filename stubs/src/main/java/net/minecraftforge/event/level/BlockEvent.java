// Stand-in for Forge's BlockEvent (see README).
package net.minecraftforge.event.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge's BlockEvent, this carries only the state, with no level or position.
 */
public class BlockEvent extends Event {
    private final BlockState state;

    public BlockEvent(BlockState state) {
        this.state = state;
    }

    public BlockState getState() { return state; }

    /** A player is breaking the block. */
    public static class BreakEvent extends BlockEvent {
        private final Player player;

        public BreakEvent(BlockState state, Player player) {
            super(state);
            this.player = player;
        }

        public Player getPlayer() { return player; }
        @Override public boolean isCancelable() { return true; }
    }
}
