/*
 * Mod entry point for the haruta_addon id. Its constructor registers the ability and item
 * registries on the mod event bus, binds the one sync packet type to the network channel, and
 * hooks a common-setup step. That setup step appends a MIRACLES entry to CursedTechnique, using
 * HarutaAbilities.MIRACLES as its only ability and no domain.
 */
package com.lanrenix;

import com.lanrenix.init.HarutaAbilities;
import com.lanrenix.init.HarutaItems;
import com.lanrenix.network.SyncMiraclesDataPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("haruta_addon")
public class LanreNix {
    public static final String MOD_ID = "haruta_addon";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static final String PROTOCOL_VERSION = "1";

    /**
     * Client and server accept each other only when both report exactly the PROTOCOL_VERSION
     * string, so changing "1" makes peers with another value refuse the channel.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MOD_ID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public LanreNix() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Registrar les habilitats
        HarutaAbilities.ABILITIES.register(modEventBus);
        // Registrar items del mod
        HarutaItems.ITEMS.register(modEventBus);

        // NETWORK
        int id = 0;
        // Message ids start at 0 and are handed out by incrementing id, so any packet added later
        // must be registered in the same order on both sides for the ids to match.
        CHANNEL.registerMessage(
                id++, SyncMiraclesDataPacket.class,
                SyncMiraclesDataPacket::encode,
                SyncMiraclesDataPacket::decode,
                SyncMiraclesDataPacket::handle
        );

        modEventBus.addListener(this::commonSetup);
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the injection to the main thread after parallel setup.
        // HarutaAbilities.MIRACLES.get() is only resolved here, after the registries attached in
        // the constructor have been filled.
        event.enqueueWork(() -> {
            // Afegeix la tècnica MIRACLES a l'enum CursedTechnique
            TechniqueInjector.inject("MIRACLES", null, HarutaAbilities.MIRACLES.get());
            LOGGER.info("✅ Tècnica MIRACLES injectada a CursedTechnique!");
        });
    }
}
