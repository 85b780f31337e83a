// Stand-in for Minecraft's Blocks (see README): the blocks the mod names.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50264_ = new Block();  // emerald ore
    public static final Block f_152479_ = new Block(); // deepslate emerald ore
}
