// Stand-in for Forge's registries (see README): entries by id, one registry per name.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private static final Map<ResourceLocation, ForgeRegistry<?>> REGISTRIES = new HashMap<>();
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> named(ResourceLocation name) {
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(name, n -> new ForgeRegistry<>());
    }

    public void register(ResourceLocation id, V value) {
        if (entries.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
    }

    /**
     * This gives null for an unknown id, even for items, where Forge returns the registry's
     * default, air.
     */
    public V getValue(ResourceLocation id) { return entries.get(id); }
}
