package com.cobblemon.mod.common.api.spawning.detail;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;

import java.util.List;

/** Stand-in for Cobblemon's spawn detail of a herd: several Pokemon that spawn together. */
public class PokemonHerdSpawnDetail extends SpawnDetail {
    private final List<HerdablePokemon> herdablePokemon;

    public PokemonHerdSpawnDetail(List<HerdablePokemon> herdablePokemon, float weight) {
        super(weight);
        this.herdablePokemon = herdablePokemon;
    }

    public List<HerdablePokemon> getHerdablePokemon() {
        return herdablePokemon;
    }

    public record HerdablePokemon(PokemonProperties pokemon) {
        public PokemonProperties getPokemon() {
            return pokemon;
        }
    }
}
