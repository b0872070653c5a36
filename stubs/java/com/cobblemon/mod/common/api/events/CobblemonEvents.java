package com.cobblemon.mod.common.api.events;

import com.cobblemon.mod.common.api.reactive.EventObservable;

/** Stand-in for Cobblemon's events: only the one the mod subscribes to. */
public final class CobblemonEvents {
    public static final EventObservable<PokeSnackSpawnPokemonEvent> POKE_SNACK_SPAWN_POKEMON_PRE = new EventObservable<>();

    private CobblemonEvents() {
    }
}
