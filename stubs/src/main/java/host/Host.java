// The stand-in's host (see README): plays Forge's loader, the integrated server with its one
// client, and the game's pipelines that the mod listens to. Not the game: no world, no AI.
package host;

import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.entity.player.TradeWithVillagerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

import radon.jujutsu_kaisen.capability.data.sorcerer.CursedTechnique;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;

public final class Host {
    public static final ServerLevel OVERWORLD = new ServerLevel(Level.f_46428_, new DimensionDataStorage(new HashMap<>()));
    public static final ServerLevel END = new ServerLevel(Level.f_46430_, new DimensionDataStorage(new HashMap<>()));
    public static final Level CLIENT_LEVEL = new Level(Level.f_46428_, true);
    private static boolean loaded;

    private Host() {
    }

    /**
     * Loads the mod once per JVM, as Forge would: construct the @Mod class with a fresh mod bus, run
     * the registry phase, post common setup and run its queued work, then register every
     * @Mod.EventBusSubscriber class under com.lanrenix on the game bus.
     */
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        try {
            List<Class<?>> classes = scan("com/lanrenix");
            IEventBus modBus = FMLJavaModLoadingContext.begin().getModEventBus();
            for (Class<?> type : classes) {
                if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
            }
            modBus.post(new RegisterEvent());
            FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
            modBus.post(setup);
            setup.runWork();
            for (Class<?> type : classes) {
                // Every subscriber class goes on the game bus whatever its bus and value say.
                // Forge puts bus = MOD classes on the mod bus and skips classes whose value
                // excludes the running side.
                if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) MinecraftForge.EVENT_BUS.register(type);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not load the mod", e);
        }
    }

    private static List<Class<?>> scan(String pkg) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = Host.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources(pkg))) {
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) FileSystems.newFileSystem(uri, Map.of());
            Path root = Path.of(uri);
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                    String name = pkg + "/" + root.relativize(file).toString().replace('\\', '/');
                    classes.add(Class.forName(name.replace('/', '.').replace(".class", ""), false, loader));
                }
            }
        }
        return classes;
    }

    /** A new player on the server, holding that technique (or none). */
    public static ServerPlayer player(ServerLevel level, CursedTechnique technique) {
        ServerPlayer player = new ServerPlayer(level, UUID.randomUUID(), "Player");
        player.getCapability(SorcererDataHandler.INSTANCE).orElse(null).setTechnique(technique);
        return player;
    }

    /**
     * Connects the client as this player, with a client-side local player that holds the same
     * technique, then adds the player to its level and posts PlayerLoggedInEvent.
     */
    public static Player login(ServerPlayer player) {
        Minecraft client = Minecraft.m_91087_();
        client.user = player.m_20148_();
        client.f_91074_ = new Player(CLIENT_LEVEL, player.m_20148_(), player.m_7755_().getString());
        client.f_91074_.getCapability(SorcererDataHandler.INSTANCE).orElse(null)
                .setTechnique(player.getCapability(SorcererDataHandler.INSTANCE).orElse(null).getTechnique());
        ((ServerLevel) player.m_9236_()).add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return client.f_91074_;
    }

    /** The player uses the stack from the main hand, on its own side. */
    public static InteractionResult use(Player player, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack.getItem().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND).getResult();
    }

    /** A new player entity takes the old one's place in level, after a death or a change of dimension. */
    public static ServerPlayer respawn(ServerPlayer old, ServerLevel level, boolean wasDeath) {
        // This always builds a new entity, even when wasDeath is false. In the game a plain change
        // of dimension keeps the same player entity, and only leaving the End makes a new one.
        ServerPlayer fresh = new ServerPlayer(level, old.m_20148_(), old.m_7755_().getString());
        old.m_146870_();
        level.add(fresh);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, wasDeath));
        return fresh;
    }

    /** A client frame: the HUD is drawn on the returned graphics. */
    public static GuiGraphics frame() {
        GuiGraphics graphics = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        return graphics;
    }

    public static void eat(Player player, ItemStack food) {
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, food));
    }

    public static void wakeUp(Player player) {
        MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(player));
    }

    public static void fish(Player player, ItemStack... catches) {
        MinecraftForge.EVENT_BUS.post(new ItemFishedEvent(player, List.of(catches)));
    }

    /** The player breaks a block with the tool in the main hand. */
    public static void breakBlock(Player player, Block block, ItemStack tool) {
        player.setItemInHand(InteractionHand.MAIN_HAND, tool);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(new BlockState(block), player));
    }

    public static void trade(Player player) {
        MinecraftForge.EVENT_BUS.post(new TradeWithVillagerEvent(player));
    }
}
