package com.cobblemon.mod.common.api.spawning.spawner;

import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.api.spawning.influence.SpawningInfluence;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePosition;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Cobblemon's spawner: its influences judge each spawn detail. */
public class Spawner {
    private final List<SpawningInfluence> influences = new ArrayList<>();

    public List<SpawningInfluence> getInfluences() {
        return influences;
    }

    /** The weight the detail spawns at, or null when an influence forbids it. */
    public Float judge(SpawnDetail detail, SpawnablePosition position) {
        float weight = detail.getWeight();
        for (SpawningInfluence influence : influences) {
            if (!influence.affectSpawnable(detail, position)) {
                return null;
            }
        }
        for (SpawningInfluence influence : influences) {
            weight = influence.affectWeight(detail, position, weight);
        }
        return weight;
    }
}
