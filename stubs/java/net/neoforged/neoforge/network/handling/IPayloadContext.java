package net.neoforged.neoforge.network.handling;

import net.minecraft.server.level.ServerPlayer;

/** Stand-in for NeoForge's payload context: the player the payload came from or went to. */
public interface IPayloadContext {
    ServerPlayer player();
}
