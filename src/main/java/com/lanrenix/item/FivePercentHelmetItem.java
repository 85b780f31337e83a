/*
 * Helmet that, on each tick it is worn, caps the player's m_21223_ value at 5% of m_21233_,
 * reapplies a short effect, and adds fixed tooltip lines.
 */
package com.lanrenix.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class FivePercentHelmetItem extends ArmorItem {

    public FivePercentHelmetItem(ArmorMaterial material, Properties properties) {
        super(material, Type.HELMET, properties);
    }

    @Override
    public void onArmorTick(ItemStack stack, Level level, Player player) {
        // All of the tick's work happens only when f_46443_ is false.
        if (level.f_46443_) return;

        float fivePercent = player.m_21233_() * 0.05F;

        // Example: an m_21233_ of 20 gives 1.0; a current value of 7 is set to 1.0, while 0.6 is
        // left as is, so the cap never raises it.
        if (player.m_21223_() > fivePercent) {
            player.m_21153_(fivePercent);
        }

        // Lasts 20 ticks but is added again every tick, so it does not lapse while worn; the
        // amplifier is 255 and both display flags are false.
        player.m_7292_(new MobEffectInstance(
                MobEffects.f_19606_, 20, 255, false, false
        ));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("§c⚠️ Et manté al 5% de vida permanentment!"));
        tooltip.add(Component.m_237113_("§7Et dona Resistència 4 mentre el portes."));
        tooltip.add(Component.m_237113_("§8⚠️ Només obtenible en mode creatiu"));
        super.m_7373_(stack, level, tooltip, flag);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true; // brillo màgic
    }
}
