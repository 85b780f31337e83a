// Stand-in for Minecraft's DimensionDataStorage (see README): the live SavedData by name, and the
// tags of the last save, which a new storage loads from.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> live = new HashMap<>();
    private final Map<String, CompoundTag> saved;

    public DimensionDataStorage(Map<String, CompoundTag> saved) {
        this.saved = saved;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) live.computeIfAbsent(name, n -> saved.containsKey(n) ? load.apply(saved.get(n)) : create.get());
    }

    /** Writes each dirty SavedData; returns everything saved so far. */
    public Map<String, CompoundTag> save() {
        live.forEach((name, data) -> {
            if (data.isDirty()) {
                saved.put(name, data.m_7176_(new CompoundTag()));
                data.setDirty(false);
            }
        });
        return new HashMap<>(saved);
    }
}
