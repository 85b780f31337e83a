package com.lanrenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.lanrenix.init.HarutaItems;
import com.lanrenix.item.FivePercentHelmetItem;
import com.lanrenix.item.MiracleGiverItem;
import com.lanrenix.item.MiraclesScrollItem;

import host.Host;
import org.junit.jupiter.api.Test;

import radon.jujutsu_kaisen.capability.data.sorcerer.CursedTechnique;

class LoadingTest {
    @Test
    void loadingRegistersTheItemsAndInjectsMiracles() {
        Host.load();
        assertInstanceOf(MiraclesScrollItem.class, HarutaItems.MIRACLES_SCROLL.get());
        assertInstanceOf(MiracleGiverItem.class, HarutaItems.MIRACLE_GIVER.get());
        assertInstanceOf(FivePercentHelmetItem.class, HarutaItems.FIVE_PERCENT_HELMET.get());

        CursedTechnique[] values = CursedTechnique.values();
        CursedTechnique miracles = values[values.length - 1];
        assertEquals("MIRACLES", miracles.name());
        assertEquals(values.length - 1, miracles.ordinal());
        assertSame(miracles, CursedTechnique.valueOf("MIRACLES"));
    }
}
