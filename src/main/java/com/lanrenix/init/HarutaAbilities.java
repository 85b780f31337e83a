/*
 * Declares entries for the jujutsu_kaisen:ability registry under the haruta_addon namespace;
 * MIRACLES is built lazily from Miracles::new once ABILITIES is attached to an event bus.
 */
package com.lanrenix.init;

import com.lanrenix.ability.Miracles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import radon.jujutsu_kaisen.ability.base.Ability;

public class HarutaAbilities {

    public static final DeferredRegister<Ability> ABILITIES =
            DeferredRegister.create(new ResourceLocation("jujutsu_kaisen", "ability"), "haruta_addon");

    public static final RegistryObject<Ability> MIRACLES = ABILITIES.register("miracles", Miracles::new);
}
