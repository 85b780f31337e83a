/*
 * Checks what Host.load registers: the three items behind the HarutaItems holders; a MIRACLES
 * constant appended as the last CursedTechnique, with a matching ordinal and valueOf lookup; and
 * the Miracles ability in the jujutsu_kaisen ability registry. That ability is the technique's
 * only ability, is toggled and is valid for a plain player. Load is called inside the test rather
 * than in a BeforeAll, and since it runs once per JVM, earlier calls from other classes do no
 * harm.
 */
package com.lanrenix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanrenix.ability.Miracles;
import com.lanrenix.init.HarutaItems;
import com.lanrenix.item.FivePercentHelmetItem;
import com.lanrenix.item.MiracleGiverItem;
import com.lanrenix.item.MiraclesScrollItem;

import host.Host;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;
import org.junit.jupiter.api.Test;

import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.CursedTechnique;

class LoadingTest {
    @Test
    void loadingRegistersTheItemsAndAbilityAndInjectsMiracles() {
        Host.load();
        assertInstanceOf(MiraclesScrollItem.class, HarutaItems.MIRACLES_SCROLL.get());
        assertInstanceOf(MiracleGiverItem.class, HarutaItems.MIRACLE_GIVER.get());
        assertInstanceOf(FivePercentHelmetItem.class, HarutaItems.FIVE_PERCENT_HELMET.get());

        CursedTechnique[] values = CursedTechnique.values();
        CursedTechnique miracles = values[values.length - 1];
        assertEquals("MIRACLES", miracles.name());
        // The ordinal must equal the last index, or lookups by ordinal would disagree with
        // values().
        assertEquals(values.length - 1, miracles.ordinal());
        assertSame(miracles, CursedTechnique.valueOf("MIRACLES"));

        Ability ability = ForgeRegistry.<Ability>named(new ResourceLocation("jujutsu_kaisen", "ability"))
                .getValue(new ResourceLocation("haruta_addon", "miracles"));
        assertInstanceOf(Miracles.class, ability);
        assertArrayEquals(new Ability[] { ability }, miracles.getAbilities());
        assertEquals(Ability.ActivationType.TOGGLED, ability.getActivationType(null));
        // The player holds no technique, yet the ability counts as valid.
        assertTrue(ability.isValid(Host.player(Host.OVERWORLD, null)));
    }
}
