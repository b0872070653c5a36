/*
 * Filters Cobblemon spawn candidates by asking GenerationManager whether their Pokémon are
 * enabled. A single spawn checks its one Pokémon, while a herd spawn needs every member enabled.
 * Details of any other kind pass unchanged through both the eligibility check and the weight step.
 * Allowed spawns have their weight scaled by GenerationManager's multiplier, and rejected ones
 * drop to zero.
 */
package com.midedor.cobblemongenerations.spawn;

import com.cobblemon.mod.common.api.spawning.detail.PokemonHerdSpawnDetail;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail;
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.api.spawning.influence.SpawningInfluence;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePosition;
import com.midedor.cobblemongenerations.generation.GenerationManager;

import org.jetbrains.annotations.NotNull;

public final class GenerationSpawnInfluence implements SpawningInfluence {
    @Override
    public boolean affectSpawnable(@NotNull SpawnDetail detail, @NotNull SpawnablePosition spawnablePosition) {
        if (detail instanceof PokemonSpawnDetail pokemonDetail) {
            return GenerationManager.isEnabled(pokemonDetail.getPokemon());
        }

        if (detail instanceof PokemonHerdSpawnDetail herdDetail) {
            return isHerdEnabled(herdDetail);
        }

        return true;
    }

    @Override
    public float affectWeight(@NotNull SpawnDetail detail, @NotNull SpawnablePosition spawnablePosition, float weight) {
        final boolean allowed;
        if (detail instanceof PokemonSpawnDetail pokemonDetail) {
            allowed = GenerationManager.isEnabled(pokemonDetail.getPokemon());
        } else if (detail instanceof PokemonHerdSpawnDetail herdDetail) {
            // An empty herd passes affectSpawnable, because allMatch on an empty stream is true,
            // but here it gets zero weight.
            allowed = !herdDetail.getHerdablePokemon().isEmpty() && isHerdEnabled(herdDetail);
        } else {
            return weight;
        }

        // For example, weight 10 with a multiplier of 1.5 becomes 15, and a disabled Pokémon
        // yields 0.
        return allowed ? weight * GenerationManager.weightMultiplier() : 0.0F;
    }

    private static boolean isHerdEnabled(PokemonHerdSpawnDetail herdDetail) {
        return herdDetail.getHerdablePokemon().stream()
                .allMatch(herdable -> GenerationManager.isEnabled(herdable.getPokemon()));
    }
}
