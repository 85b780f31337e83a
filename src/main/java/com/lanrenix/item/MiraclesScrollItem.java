/*
 * One-time unlock item: on first use with f_46443_ false it marks the player unlocked with zero
 * miracles, saves that and consumes one scroll; later uses leave both the data and the stack
 * untouched.
 */
package com.lanrenix.item;

import com.lanrenix.LanreNix;
import com.lanrenix.MiraclesDataManager;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class MiraclesScrollItem extends Item {

    public MiraclesScrollItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!level.f_46443_) {
            // Only unlock once
            if (!MiraclesDataManager.isUnlocked(player)) {
                MiraclesDataManager.setUnlocked(player, true);
                // Resets the count to 0 so an unlock always starts from an empty tally.
                MiraclesDataManager.setMiracles(player, 0);

                LanreNix.LOGGER.info("✅ Miracles unlocked for {}", player.m_7755_().getString());

                // Save to server
                MiraclesDataManager.saveToServer(player);

                // Consume scroll once
                if (!stack.m_41619_()) {
                    stack.m_41774_(1);
                }

                return InteractionResultHolder.m_19090_(stack);
            }

            // Already unlocked → no consumeix
            return InteractionResultHolder.m_19100_(stack);
        }

        // When f_46443_ is true nothing is checked and the m_19098_ holder is returned.
        return InteractionResultHolder.m_19098_(stack);
    }
}
