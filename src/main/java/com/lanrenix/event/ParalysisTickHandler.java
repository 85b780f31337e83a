package com.lanrenix.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "haruta_addon")
public class ParalysisTickHandler {

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // A missing key reads as 0, so entities that were never paralysed return right away.
        int ticks = entity.getPersistentData().m_128451_("paralysis_ticks");

        // When the count reaches 0 the key stays in the persistent data with value 0.
        if (ticks <= 0) return;

        // ✅ Atura completament el moviment (X, Y, Z)
        entity.m_20334_(0, 0, 0);

        // ✅ Força la sincronització del moviment amb el client
        entity.f_19864_ = true;

        // ✅ Decrementa el comptador
        if (ticks > 0) {
            // The count goes down by 1 per living tick, so a duration of 60 freezes movement for
            // 60 ticks.
            entity.getPersistentData().m_128405_("paralysis_ticks", ticks - 1);
        }
    }
}
