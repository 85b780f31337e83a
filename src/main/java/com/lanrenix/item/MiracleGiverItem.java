/*
 * Reusable item that, when used with f_46443_ false, adds one miracle to an unlocked player below
 * the maximum and pushes the new state to their client; the stack is never reduced.
 */
package com.lanrenix.item;

import com.lanrenix.MiraclesDataManager;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class MiracleGiverItem extends Item {

    public MiracleGiverItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!level.f_46443_) {

            // Locked players get the m_19100_ holder with no change to their data.
            if (!MiraclesDataManager.isUnlocked(player)) {
                return InteractionResultHolder.m_19100_(stack);
            }

            int current = MiraclesDataManager.getMiracles(player);
            int max = MiraclesDataManager.getMaxMiracles();

            // Example: with max 3, a current count of 3 is refused, while 2 goes on to become 3.
            if (current >= max) {
                return InteractionResultHolder.m_19100_(stack);
            }

            MiraclesDataManager.addMiracle(player);
            // Sent after addMiracle so the client receives the incremented count.
            MiraclesDataManager.syncToClient(player);
        }

        return InteractionResultHolder.m_19090_(stack);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true; // brillo màgic
    }

    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_("item.haruta_addon.miracle_giver");
    }
}
