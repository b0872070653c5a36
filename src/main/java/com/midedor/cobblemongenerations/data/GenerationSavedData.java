/*
 * Persists, in a level's data storage under cobblemongenerations_data, the set of enabled
 * generation ids and the spawn option bitmask. The setters clean their input and call setDirty
 * only on a real change, so the game rewrites the data only when something differs. save writes
 * both values; load reads them back, drops unknown ids and converts the older single regional
 * forms toggle. get returns the instance held by the level, loading it from disk or creating it
 * fresh when absent.
 */
package com.midedor.cobblemongenerations.data;

import com.midedor.cobblemongenerations.CobblemonGenerations;
import com.midedor.cobblemongenerations.config.SpawnOption;
import com.midedor.cobblemongenerations.generation.Generation;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

public final class GenerationSavedData extends SavedData {
    private static final String DATA_NAME = "cobblemongenerations_data";
    private static final String GENERATIONS_KEY = "generations";
    private static final String REGIONAL_FORMS_KEY = "allowRegionalForms";
    private static final String SPAWN_OPTIONS_KEY = "spawnOptions";

    /**
     * Every option starts on, which also holds when a save has neither the new key nor the legacy
     * one.
     */
    private int spawnOptions = SpawnOption.ALL_FLAGS;

    public int spawnOptions() {
        return spawnOptions;
    }

    public void setSpawnOptions(int allowed) {
        // Bits beyond the seven defined options are dropped, e.g. 255 is stored as 127.
        allowed &= SpawnOption.ALL_FLAGS;
        if (spawnOptions != allowed) {
            spawnOptions = allowed;
            setDirty();
        }
    }

    private final Set<String> enabledGenerations = new HashSet<>();

    public Set<String> enabledGenerations() {
        // Returns an immutable copy, so callers can change the stored set only through
        // replaceEnabledGenerations.
        return Set.copyOf(enabledGenerations);
    }

    public void replaceEnabledGenerations(Set<String> generations) {
        Set<String> sanitized = new HashSet<>();
        for (String generation : generations) {
            // Unknown ids are dropped silently; input made up only of unknown ids clears the
            // selection.
            if (Generation.isKnownId(generation)) {
                sanitized.add(generation);
            }
        }
        if (enabledGenerations.equals(sanitized)) {
            return;
        }
        enabledGenerations.clear();
        enabledGenerations.addAll(sanitized);
        setDirty();
    }

    @Override
    @NotNull
    public CompoundTag save(@NotNull CompoundTag tag, @NotNull HolderLookup.Provider provider) {
        ListTag list = new ListTag();
        for (String generation : enabledGenerations) {
            list.add(StringTag.valueOf(generation));
        }
        tag.put(GENERATIONS_KEY, list);
        // Only the integer key is written; the legacy toggle is read on load but never saved.
        tag.putInt(SPAWN_OPTIONS_KEY, spawnOptions);
        return tag;
    }

    public static GenerationSavedData load(CompoundTag tag, HolderLookup.Provider provider) {
        GenerationSavedData data = new GenerationSavedData();
        // The integer key wins; the legacy byte is read only when the integer key is absent.
        if (tag.contains(SPAWN_OPTIONS_KEY, Tag.TAG_INT)) {
            data.spawnOptions = tag.getInt(SPAWN_OPTIONS_KEY) & SpawnOption.ALL_FLAGS;
        } else if (tag.contains(REGIONAL_FORMS_KEY, Tag.TAG_BYTE)) {
            // Older saves only stored a single regional forms toggle.
            data.spawnOptions = SpawnOption.migrateLegacy(tag.getBoolean(REGIONAL_FORMS_KEY));
        }
        // Without a list the enabled set stays empty, meaning every generation is off.
        if (!tag.contains(GENERATIONS_KEY, Tag.TAG_LIST)) {
            CobblemonGenerations.LOGGER.info("No saved generation selection found; all generations default to OFF");
            return data;
        }
        ListTag list = tag.getList(GENERATIONS_KEY, Tag.TAG_STRING);
        for (int index = 0; index < list.size(); index++) {
            String generation = list.getString(index);
            if (Generation.isKnownId(generation)) {
                data.enabledGenerations.add(generation);
            }
        }
        CobblemonGenerations.LOGGER.info("Loaded enabled generations: {}", data.enabledGenerations);
        return data;
    }

    public static GenerationSavedData get(@NotNull ServerLevel level) {
        SavedData.Factory<GenerationSavedData> factory = new SavedData.Factory<>(
                GenerationSavedData::new,
                GenerationSavedData::load,
                null
        );
        // Returns the instance this level's storage already holds, otherwise one built by load
        // from existing data, otherwise a new one from the constructor.
        return level.getDataStorage().computeIfAbsent(factory, DATA_NAME);
    }
}
