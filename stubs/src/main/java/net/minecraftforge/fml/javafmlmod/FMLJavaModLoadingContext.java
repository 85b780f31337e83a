// Stand-in for Forge's FMLJavaModLoadingContext (see README): the mod being loaded and its bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modEventBus = new EventBus();

    public static FMLJavaModLoadingContext get() { return current; }
    public IEventBus getModEventBus() { return modEventBus; }

    /** The loader starts loading a mod with a fresh mod bus. */
    public static FMLJavaModLoadingContext begin() {
        return current = new FMLJavaModLoadingContext();
    }
}
