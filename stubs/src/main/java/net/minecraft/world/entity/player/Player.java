// Stand-in for Minecraft's Player (see README): 20 health, a head slot, and the sorcery mod's data.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;

public class Player extends LivingEntity {
    private ItemStack head = ItemStack.EMPTY;

    public Player(Level level, UUID uuid, String name) {
        super(level, uuid, name, 20);
        capabilities.put(SorcererDataHandler.INSTANCE, new SorcererData());
    }

    public void setHead(ItemStack stack) { head = stack; }

    /** Player tick START, the living tick, worn armour, player tick END, then movement. */
    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
        // Only the head ticks here; the game ticks all armour.
        if (!head.m_41619_()) head.getItem().onArmorTick(head, m_9236_(), this);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
        endTick();
    }
}
