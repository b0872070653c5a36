/*
 * Registers the operator-only /cobblemongenerations command, which hands the running player a
 * payload holding the generation flags and spawn option flags read from the overworld, through the
 * send function the caller supplies.
 */
package com.midedor.cobblemongenerations.command;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.midedor.cobblemongenerations.generation.GenerationManager;
import com.midedor.cobblemongenerations.network.OpenGenerationScreenPayload;

import java.util.function.BiConsumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public final class GenerationCommand {
    private GenerationCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher,
                                BiConsumer<ServerPlayer, OpenGenerationScreenPayload> sendScreen) {
        dispatcher.register(Commands.literal("cobblemongenerations")
                .requires(source -> source.hasPermission(2))
                .executes(context -> {
                    // Throws for non-player sources such as the console, so the command fails
                    // instead of sending anything.
                    ServerPlayer player = context.getSource().getPlayerOrException();
                    sendScreen.accept(player, new OpenGenerationScreenPayload(
                            GenerationManager.flags(player.getServer().overworld()),
                            GenerationManager.spawnOptions(player.getServer().overworld())));
                    return Command.SINGLE_SUCCESS;
                }));
    }
}
