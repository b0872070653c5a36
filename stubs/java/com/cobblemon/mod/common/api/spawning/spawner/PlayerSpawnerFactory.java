package com.cobblemon.mod.common.api.spawning.spawner;

import com.cobblemon.mod.common.api.spawning.influence.SpawningInfluence;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Cobblemon's maker of player spawners: each spawner gets the influences its builders make. */
public final class PlayerSpawnerFactory {
    public static final PlayerSpawnerFactory INSTANCE = new PlayerSpawnerFactory();

    private final List<Function<ServerPlayer, SpawningInfluence>> influenceBuilders = new ArrayList<>();

    public List<Function<ServerPlayer, SpawningInfluence>> getInfluenceBuilders() {
        return influenceBuilders;
    }

    public Spawner create(ServerPlayer player) {
        Spawner spawner = new Spawner();
        influenceBuilders.forEach(builder -> spawner.getInfluences().add(builder.apply(player)));
        return spawner;
    }
}
