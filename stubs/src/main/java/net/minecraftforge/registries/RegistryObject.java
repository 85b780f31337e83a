// Stand-in for Forge's RegistryObject (see README): an entry, present once the registry phase ran.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> {
    private final ResourceLocation id;
    private final ForgeRegistry<? super T> registry;

    RegistryObject(ResourceLocation id, ForgeRegistry<? super T> registry) {
        this.id = id;
        this.registry = registry;
    }

    public ResourceLocation getId() { return id; }

    @SuppressWarnings("unchecked")
    public T get() {
        T value = (T) registry.getValue(id);
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }
}
