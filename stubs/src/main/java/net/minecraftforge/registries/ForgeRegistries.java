// Stand-in for Forge's ForgeRegistries (see README).
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final ForgeRegistry<Item> ITEMS = ForgeRegistry.named(new ResourceLocation("item"));
}
