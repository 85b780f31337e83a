// Stand-in for Minecraft's ResourceLocation (see README): a namespaced id, "namespace:path".
package net.minecraft.resources;

public record ResourceLocation(String getNamespace, String getPath) {
    public ResourceLocation(String id) {
        // No validation, unlike Minecraft.
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    @Override
    public String toString() {
        return getNamespace + ":" + getPath;
    }
}
