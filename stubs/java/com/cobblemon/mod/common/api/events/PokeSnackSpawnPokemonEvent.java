package com.cobblemon.mod.common.api.events;

import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;

/** Stand-in for Cobblemon's event before a Poke Snack spawns a Pokemon: it can be cancelled. */
public class PokeSnackSpawnPokemonEvent {
    private final SpawnAction spawnAction;
    private boolean cancelled;

    public PokeSnackSpawnPokemonEvent(SpawnDetail detail) {
        this.spawnAction = new SpawnAction(detail);
    }

    public SpawnAction getSpawnAction() {
        return spawnAction;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCanceled() {
        return cancelled;
    }

    public record SpawnAction(SpawnDetail detail) {
        public SpawnDetail getDetail() {
            return detail;
        }
    }
}
