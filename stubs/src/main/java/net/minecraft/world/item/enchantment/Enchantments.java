// Stand-in for Minecraft's Enchantments (see README).
package net.minecraft.world.item.enchantment;

public class Enchantments {
    public static final Enchantment f_44985_ = new Enchantment(); // silk touch
}
