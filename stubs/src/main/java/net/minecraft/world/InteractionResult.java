// Stand-in for Minecraft's InteractionResult (see README).
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS, FAIL
}
