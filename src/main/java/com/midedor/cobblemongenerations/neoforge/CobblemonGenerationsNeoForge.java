/*
 * Entry point for the NeoForge loader: it runs common setup, then wires networking, commands and
 * server start into the common code. Commands get a sender that delivers an
 * OpenGenerationScreenPayload to one player, whose client shows the settings screen. Saving there
 * sends a SaveGenerationSettingsPayload back, which passes a permission check before
 * GenerationManager persists it on the overworld.
 */
package com.midedor.cobblemongenerations.neoforge;

import com.midedor.cobblemongenerations.CobblemonGenerations;
import com.midedor.cobblemongenerations.command.GenerationCommand;
import com.midedor.cobblemongenerations.generation.Generation;
import com.midedor.cobblemongenerations.generation.GenerationManager;
import com.midedor.cobblemongenerations.network.OpenGenerationScreenPayload;
import com.midedor.cobblemongenerations.network.SaveGenerationSettingsPayload;
import com.midedor.cobblemongenerations.registry.SpawnFilterRegistry;

import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod("cobblemongenerations")
public final class CobblemonGenerationsNeoForge {
    public CobblemonGenerationsNeoForge(IEventBus modEventBus) {
        CobblemonGenerations.init();

        // Payload registration belongs on the mod bus; command and server start events come from
        // the game bus.
        modEventBus.addListener(CobblemonGenerationsNeoForge::registerPayloads);
        NeoForge.EVENT_BUS.addListener(CobblemonGenerationsNeoForge::registerCommands);
        NeoForge.EVENT_BUS.addListener(CobblemonGenerationsNeoForge::onServerStarted);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Both payloads are registered under this protocol version string, so both sides must
        // agree on it.
        PayloadRegistrar registrar = event.registrar("3");

        registrar.playToClient(
                OpenGenerationScreenPayload.TYPE,
                OpenGenerationScreenPayload.STREAM_CODEC,
                CobblemonGenerationsNeoForge::handleOpenScreen
        );

        registrar.playToServer(
                SaveGenerationSettingsPayload.TYPE,
                SaveGenerationSettingsPayload.STREAM_CODEC,
                CobblemonGenerationsNeoForge::handleSaveSettings
        );
    }

    private static void registerCommands(RegisterCommandsEvent event) {
        GenerationCommand.register(event.getDispatcher(), (player, payload) -> PacketDistributor.sendToPlayer(player, payload));
    }

    private static void onServerStarted(ServerStartedEvent event) {
        // Spawn filters are registered once the server has fully started.
        SpawnFilterRegistry.register(event.getServer());
    }

    private static void handleOpenScreen(OpenGenerationScreenPayload payload, IPayloadContext context) {
        // Client side: opens the screen preset with the flags and options the server sent.
        CobblemonGenerationsNeoForgeClient.open(payload.flags(), payload.spawnOptions());
    }

    private static void handleSaveSettings(SaveGenerationSettingsPayload payload, IPayloadContext context) {
        // Requires permission level 2 from the sending player before anything is written; other
        // players only get a message.
        if (!context.player().createCommandSourceStack().hasPermission(2)) {
            context.player().sendSystemMessage(Component.literal("You do not have permission to change Cobblemon Generations."));
            return;
        }

        // Flags are masked to known generations; settings always go to the overworld's saved data,
        // whichever dimension the player is in.
        GenerationManager.applySettings(context.player().getServer().overworld(), payload.flags() & Generation.ALL_FLAGS, payload.spawnOptions());
        context.player().sendSystemMessage(Component.literal("Cobblemon Generations settings saved."));
    }
}
