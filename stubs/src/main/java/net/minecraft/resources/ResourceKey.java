// Stand-in for Minecraft's ResourceKey (see README): one instance per key, compared by identity.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
