package com.cobblemon.mod.common.api.spawning.position;

import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Cobblemon's spawn position: the player it is around. */
public record SpawnablePosition(ServerPlayer cause) {
}
