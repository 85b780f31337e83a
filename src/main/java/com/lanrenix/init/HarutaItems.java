/*
 * Declares three items in the item registry under haruta_addon: two use items built with
 * m_41487_(1) and a helmet backed by a custom armor material. Each supplier runs only after ITEMS
 * has been registered on an event bus, so the RegistryObject fields must not be read before
 * registration.
 */
package com.lanrenix.init;

import com.lanrenix.item.FivePercentHelmetItem;
import com.lanrenix.item.MiracleGiverItem;
import com.lanrenix.item.MiraclesScrollItem;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class HarutaItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "haruta_addon");

    public static final RegistryObject<Item> MIRACLES_SCROLL =
            ITEMS.register("miracles_scroll",
                    () -> new MiraclesScrollItem(
                            new Item.Properties().m_41487_(1)
                    )
            );

    public static final RegistryObject<Item> MIRACLE_GIVER =
            ITEMS.register("miracle_giver",
                    () -> new MiracleGiverItem(
                            new Item.Properties().m_41487_(1)
                    )
            );

    /**
     * Anonymous material that returns fixed values; the ArmorItem.Type argument is ignored, so
     * every armor type would get the same numbers. Only the helmet below uses it.
     */
    private static final ArmorMaterial FIVE_PERCENT_MATERIAL = new ArmorMaterial() {
        @Override public int m_266425_(ArmorItem.Type type) { return 500; }
        @Override public int m_7366_(ArmorItem.Type type)   { return 1; }
        @Override public int m_6646_()                       { return 15; }
        @Override public SoundEvent m_7344_()               { return SoundEvents.f_11675_; }
        @Override public Ingredient m_6230_()              { return Ingredient.f_43901_; }
        @Override public String m_6082_()                   { return "haruta_addon:five_percent_helmet"; }
        @Override public float m_6651_()                    { return 0f; }
        @Override public float m_6649_()                    { return 0f; }
    };

    /**
     * Typed as ArmorItem rather than Item, so callers get the subclass without a cast; its
     * properties omit the m_41487_(1) call used by the two items above.
     */
    public static final RegistryObject<ArmorItem> FIVE_PERCENT_HELMET =
            ITEMS.register("five_percent_helmet",
                    () -> new FivePercentHelmetItem(
                            FIVE_PERCENT_MATERIAL,
                            new Item.Properties()
                    )
            );
}
