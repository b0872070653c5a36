package com.cobblemon.mod.common.api.pokemon;

import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for Cobblemon's Pokemon description: a species, a form and aspect words. */
public class PokemonProperties {
    public static final Companion Companion = new Companion();

    private String species;
    private String form;
    private final Set<String> aspects = new LinkedHashSet<>();

    public String getSpecies() {
        return species;
    }

    public String getForm() {
        return form;
    }

    public Set<String> getAspects() {
        return aspects;
    }

    @Override
    public String toString() {
        return species + (form == null ? "" : " form=" + form) + (aspects.isEmpty() ? "" : " " + String.join(" ", aspects));
    }

    public static final class Companion {
        /** "vulpix alolan", "meowth form=galar": the first plain word is the species, the others are aspects. */
        public PokemonProperties parse(String text) {
            PokemonProperties properties = new PokemonProperties();
            // Unlike the other checks, an empty word or a key=value word other than species= or
            // form= is skipped here; Cobblemon's own parse reads keys such as level= into the
            // properties.
            for (String word : text.toLowerCase().trim().split("\\s+")) {
                if (word.startsWith("species=")) {
                    properties.species = word.substring(8);
                } else if (word.startsWith("form=")) {
                    properties.form = word.substring(5);
                } else if (word.contains("=") || word.isEmpty()) {
                    continue;
                } else if (properties.species == null) {
                    properties.species = word;
                } else {
                    properties.aspects.add(word);
                }
            }
            return properties;
        }
    }
}
