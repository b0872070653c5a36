package com.cobblemon.mod.common.api.spawning.influence;

import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePosition;

/** Stand-in for Cobblemon's spawning influence: may forbid a spawn and change its weight. */
public interface SpawningInfluence {
    default boolean affectSpawnable(SpawnDetail detail, SpawnablePosition spawnablePosition) {
        return true;
    }

    default float affectWeight(SpawnDetail detail, SpawnablePosition spawnablePosition, float weight) {
        return weight;
    }
}
