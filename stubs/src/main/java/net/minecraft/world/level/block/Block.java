// Stand-in for Minecraft's Block (see README).
package net.minecraft.world.level.block;

public class Block {
}
