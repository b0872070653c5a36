/*
 * Vetoes Poke Snack spawns of Pokémon whose generation or category is disabled, by subscribing a
 * listener to Cobblemon's pre-spawn event that asks GenerationManager about each spawn.
 */
package com.midedor.cobblemongenerations.event;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail;
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.midedor.cobblemongenerations.generation.GenerationManager;

public final class CobblemonGenerationEvents {
    /**
     * Set on the first register call, so later calls return early and the listener is subscribed
     * only once.
     */
    private static boolean registered;

    private CobblemonGenerationEvents() {
    }

    public static void register() {
        if (registered) {
            return;
        }

        registered = true;
        CobblemonEvents.POKE_SNACK_SPAWN_POKEMON_PRE.subscribe(Priority.NORMAL, event -> {
            SpawnDetail detail = event.getSpawnAction().getDetail();
            if (detail instanceof PokemonSpawnDetail pokemonDetail && !GenerationManager.isEnabled(pokemonDetail.getPokemon())) {
                event.cancel();
            }
        });
    }
}
