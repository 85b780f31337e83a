// Stand-in for Minecraft's Item (see README), with Forge's onArmorTick.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {
    private final boolean edible;

    public Item(Properties properties) {
        this.edible = properties.edible;
    }

    public boolean isEdible() { return edible; }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Edible items start eating in the game; here all pass.
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public boolean m_5812_(ItemStack stack) { return false; }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    /** Forge calls it each tick while the item is worn. */
    public void onArmorTick(ItemStack stack, Level level, Player player) {
    }

    public static class Properties {
        private boolean edible;

        /** Stacks to at most size; the stand-in never merges stacks, so the limit is not kept. */
        public Properties m_41487_(int size) {
            return this;
        }

        public Properties food() {
            edible = true;
            return this;
        }
    }
}
