/*
 * Installs one validator, shared with the pool service, that reports unavailable while no species
 * are registered. Otherwise it accepts a string only when its parsed species name is found in the
 * registry.
 */
package net.levelscraft7.rustlingspots.spot;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;

import net.levelscraft7.rustlingspots.spot.PokemonPoolService.SpeciesValidation;
import net.levelscraft7.rustlingspots.spot.PokemonPoolService.SpeciesValidator;

/**
 * Stand-in for Rustling Spots' spawn resolver: its own species validation, which accepts a species
 * string whose species is in the registry and is unavailable while the registry is empty.
 */
public final class PokemonSpawnResolver {
    private static SpeciesValidator validator;

    private PokemonSpawnResolver() {
    }

    public static void installSpeciesValidation() {
        validator = new SpeciesValidator() {
            @Override
            public SpeciesValidation validate(String species) {
                if (!isAvailable()) {
                    return new SpeciesValidation(false, false, unavailableReason());
                }
                String name = PokemonProperties.Companion.parse(species).getSpecies();
                return name != null && PokemonSpecies.getByName(name) != null
                        ? new SpeciesValidation(true, true, null)
                        : SpeciesValidation.failed("unknown species");
            }

            @Override
            public boolean isAvailable() {
                return PokemonSpecies.count() > 0;
            }

            @Override
            public String unavailableReason() {
                return isAvailable() ? null : "the species registry is empty";
            }
        };
        PokemonPoolService.setSpeciesValidator(validator);
    }

    public static SpeciesValidator speciesValidator() {
        return validator;
    }
}
