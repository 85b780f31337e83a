// Stand-in for Minecraft's Enchantment (see README).
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
