// Stand-in for Minecraft's ItemStack (see README): an item, a count and enchantments.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Holds its item, count and enchantments in plain fields.
 */
public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public ItemStack(Item item) {
        this(item, 1);
    }

    /**
     * For EMPTY this gives null, unlike Minecraft, where it gives air.
     */
    public Item getItem() { return item; }
    public int getCount() { return count; }
    public boolean m_150930_(Item other) { return item == other; }
    public boolean m_41614_() { return item != null && item.isEdible(); }
    public boolean m_41619_() { return item == null || count <= 0; }
    public void m_41774_(int amount) { count -= amount; }
    public void enchant(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }
    public int getEnchantmentLevel(Enchantment enchantment) { return enchantments.getOrDefault(enchantment, 0); }
}
