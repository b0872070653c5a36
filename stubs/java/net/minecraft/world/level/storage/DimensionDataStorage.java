package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Stand-in for Minecraft's saved-data storage. The stored tags play the world folder: data is loaded
 * from the tag under its name, or made new, and {@link #save} writes dirty data back to its tag.
 */
public class DimensionDataStorage {
    /** The world on disk: one tag a name, kept by the example host across restarts. */
    public static final Map<String, CompoundTag> WORLD = new HashMap<>();
    private final Map<String, SavedData> loaded = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) loaded.computeIfAbsent(name, key -> {
            CompoundTag tag = WORLD.get(key);
            // Passes null as the lookup; Minecraft passes the level's registries.
            return tag == null ? factory.constructor().get() : factory.deserializer().apply(tag, null);
        });
    }

    public void save() {
        loaded.forEach((name, data) -> {
            if (data.isDirty()) {
                WORLD.put(name, data.save(new CompoundTag(), null));
                data.setDirty(false);
            }
        });
    }
}
