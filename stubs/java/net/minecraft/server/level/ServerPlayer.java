package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's player on the server: a name, a permission level, and chat printed to standard output. */
public class ServerPlayer {
    private final String name;
    private final MinecraftServer server;
    public int permissionLevel;

    public ServerPlayer(String name, MinecraftServer server, int permissionLevel) {
        this.name = name;
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public String getScoreboardName() {
        return name;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public CommandSourceStack createCommandSourceStack() {
        // Minecraft takes this level from the server's operator list; here it is the public field.
        return new CommandSourceStack(this, permissionLevel);
    }

    public void sendSystemMessage(Component message) {
        System.out.println("[chat to " + name + "] " + message.getString());
    }
}
