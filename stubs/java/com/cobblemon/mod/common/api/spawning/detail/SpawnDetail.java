package com.cobblemon.mod.common.api.spawning.detail;

/** Stand-in for Cobblemon's spawn detail: something that may spawn, at a base weight. */
public abstract class SpawnDetail {
    private final float weight;

    protected SpawnDetail(float weight) {
        this.weight = weight;
    }

    public float getWeight() {
        return weight;
    }
}
