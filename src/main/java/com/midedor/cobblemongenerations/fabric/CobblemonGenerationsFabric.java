/*
 * Fabric server entry point: runs the shared initialisation, then registers the two payload types,
 * the server receiver for saved settings and the generation command. The command gets
 * ServerPlayNetworking::send so it can push the open-screen payload to a player, whose client
 * later answers with a save payload. The receiver checks permission and then hands the masked
 * flags and spawn options to GenerationManager for the overworld.
 */
package com.midedor.cobblemongenerations.fabric;

import com.midedor.cobblemongenerations.CobblemonGenerations;
import com.midedor.cobblemongenerations.command.GenerationCommand;
import com.midedor.cobblemongenerations.generation.Generation;
import com.midedor.cobblemongenerations.generation.GenerationManager;
import com.midedor.cobblemongenerations.network.OpenGenerationScreenPayload;
import com.midedor.cobblemongenerations.network.SaveGenerationSettingsPayload;
import com.midedor.cobblemongenerations.registry.SpawnFilterRegistry;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public final class CobblemonGenerationsFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        CobblemonGenerations.init();
        registerNetworking();
        registerCommand();
        // SpawnFilterRegistry::register is deferred to SERVER_STARTED, so it runs once the server
        // exists rather than at mod load.
        ServerLifecycleEvents.SERVER_STARTED.register(SpawnFilterRegistry::register);
    }

    private static void registerNetworking() {
        // Both payload types are registered here, before the receiver below and before the command
        // can send the open payload.
        PayloadTypeRegistry.playS2C().register(OpenGenerationScreenPayload.TYPE, OpenGenerationScreenPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(SaveGenerationSettingsPayload.TYPE, SaveGenerationSettingsPayload.STREAM_CODEC);

        ServerPlayNetworking.registerGlobalReceiver(SaveGenerationSettingsPayload.TYPE, (payload, context) -> {
            var player = context.player();
            // Only players with permission level 2 may change the settings
            if (!player.createCommandSourceStack().hasPermission(2)) return;
            // Masking with ALL_FLAGS drops any bit a client sent outside the known flag set;
            // spawnOptions is passed through unmasked.
            GenerationManager.applySettings(player.getServer().overworld(), payload.flags() & Generation.ALL_FLAGS, payload.spawnOptions());
        });
    }

    private static void registerCommand() {
        // The command is re-registered on each dispatcher the callback supplies.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> GenerationCommand.register(dispatcher, ServerPlayNetworking::send));
    }
}
