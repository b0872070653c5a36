package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for Cobblemon's species registry, read from species.txt in stubs/resources: one species a
 * line, its name, its labels joined by commas, then each form as name:aspect,aspect.
 */
public final class PokemonSpecies {
    private static final Map<ResourceLocation, Species> SPECIES = new LinkedHashMap<>();

    static {
        // In this stub the species come from species.txt when the class loads, not from the
        // species data that Cobblemon reads from its data packs.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                Objects.requireNonNull(PokemonSpecies.class.getResourceAsStream("/species.txt")), StandardCharsets.UTF_8))) {
            reader.lines().filter(line -> !line.isBlank() && !line.startsWith("#")).forEach(line -> {
                String[] words = line.trim().split("\\s+");
                List<FormData> forms = new ArrayList<>();
                for (int index = 2; index < words.length; index++) {
                    String[] form = words[index].split(":");
                    forms.add(new FormData(form[0], List.of(form[1].split(","))));
                }
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath("cobblemon", words[0]);
                SPECIES.put(id, new Species(id, Set.of(words[1].split(",")), forms));
            });
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
    }

    private PokemonSpecies() {
    }

    public static Species getByName(String name) {
        return SPECIES.get(ResourceLocation.fromNamespaceAndPath("cobblemon", name.toLowerCase()));
    }

    public static Species getByIdentifier(ResourceLocation identifier) {
        return SPECIES.get(identifier);
    }

    public static int count() {
        return SPECIES.size();
    }
}
