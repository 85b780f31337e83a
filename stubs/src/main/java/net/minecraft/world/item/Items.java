// Stand-in for Minecraft's Items (see README): the items the mod names.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42437_ = food(); // enchanted golden apple
    public static final Item f_42436_ = food(); // golden apple
    public static final Item f_42526_ = food(); // cod
    public static final Item f_42527_ = food(); // salmon
    public static final Item f_42528_ = food(); // tropical fish
    public static final Item f_42529_ = food(); // pufferfish

    private static Item food() {
        return new Item(new Item.Properties().food());
    }
}
