package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;

/** Stand-in for Minecraft's server: it holds the overworld, whose data storage the example host saves on a stop. */
public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);

    public ServerLevel overworld() {
        return overworld;
    }
}
