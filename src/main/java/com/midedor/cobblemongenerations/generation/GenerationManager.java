/*
 * Holds the server-side view of which generations and spawn options are active, and answers
 * whether a species or a set of Pokémon properties may spawn. Saved data on the level is the
 * source of truth; reload copies it into static fields that the isEnabled checks read, so those
 * checks reflect only the last reload. applyFlags and applySettings write the saved data and then
 * reload, while flags and spawnOptions read the saved data directly.
 */
package com.midedor.cobblemongenerations.generation;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;
import com.midedor.cobblemongenerations.CobblemonGenerations;
import com.midedor.cobblemongenerations.compat.RustlingSpotsCompat;
import com.midedor.cobblemongenerations.config.SpawnOption;
import com.midedor.cobblemongenerations.data.GenerationSavedData;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;

import org.jetbrains.annotations.Nullable;

public final class GenerationManager {
    /**
     * Ids of enabled generations; empty until the first reload, and while empty every species
     * check returns false.
     */
    private static final Set<String> enabledCache = new LinkedHashSet<>();

    private static float weightMultiplier = 1.0f;
    /**
     * Stays at every option allowed until reload reads the saved value.
     */
    private static int spawnOptions = SpawnOption.ALL_FLAGS;

    private GenerationManager() {
    }

    public static void reload(ServerLevel level) {
        spawnOptions = GenerationSavedData.get(level).spawnOptions();

        enabledCache.clear();
        enabledCache.addAll(GenerationSavedData.get(level).enabledGenerations());

        int enabledCount = enabledCache.size();
        // When every generation is on, the multiplier is 1. Otherwise it is the number of
        // generations divided by the number enabled: 6 enabled of 9 gives 1.5.
        weightMultiplier = enabledCount == Generation.values().length
                ? 1.0f
                : (float) Generation.values().length / enabledCount;

        CobblemonGenerations.LOGGER.info("Enabled generations: {} (weight multiplier: {})", enabledCache, weightMultiplier);
    }

    public static void applyFlags(ServerLevel level, int flags) {
        GenerationSavedData.get(level).replaceEnabledGenerations(Generation.idsFromFlags(flags));
        reload(level);
        RustlingSpotsCompat.refresh();
    }


    public static void applySettings(ServerLevel level, int flags, int options) {
        // Options are stored before applyFlags runs because its reload reads them back.
        GenerationSavedData.get(level).setSpawnOptions(options);
        applyFlags(level, flags);
    }

    public static int spawnOptions(ServerLevel level) {
        return GenerationSavedData.get(level).spawnOptions();
    }

    public static int flags(ServerLevel level) {
        return Generation.flagsFromIds(GenerationSavedData.get(level).enabledGenerations());
    }

    public static Set<String> enabledGenerations() {
        // Returns an unmodifiable copy, so callers cannot change the cache.
        return Set.copyOf(enabledCache);
    }

    public static float weightMultiplier() {
        return weightMultiplier;
    }

    public static boolean isEnabled(PokemonProperties properties) {
        String speciesName = properties.getSpecies();
        if (speciesName == null) {
            return false;
        }

        Species species = PokemonSpecies.getByName(speciesName);
        if (species == null || !SpawnOption.categoriesAllowed(species.getLabels(), spawnOptions)) {
            return false;
        }

        // Aspects from the properties plus those of the named form, matched case-insensitively
        // against its Showdown form id; a form with no match adds nothing.
        Set<String> aspects = new LinkedHashSet<>(properties.getAspects());
        if (properties.getForm() != null) {
            species.getForms().stream()
                    .filter(form -> form.formOnlyShowdownId().equalsIgnoreCase(properties.getForm()))
                    .findFirst()
                    .ifPresent(form -> aspects.addAll(form.getAspects()));
        }
        // The first regional option found among the aspects decides, given whether the base
        // species itself is enabled; with none, the species check applies.
        for (SpawnOption option : SpawnOption.values()) {
            if (option.regional() && aspects.contains(option.id())) {
                return option.regionalAllowed(enabledCache, isEnabled(species), spawnOptions);
            }
        }
        return isEnabled(species);
    }

    public static boolean isEnabled(@Nullable Species species) {
        if (species == null || enabledCache.isEmpty()) {
            return false;
        }

        if (!SpawnOption.categoriesAllowed(species.getLabels(), spawnOptions)) {
            return false;
        }

        // A species passes when any of its labels starts with an enabled id, for example label
        // "gen3" with "gen3" enabled.
        return species.getLabels().stream()
                .anyMatch(label -> enabledCache.stream().anyMatch(label::startsWith));
    }

}
