/*
 * Sending hands the payload, after one encode and decode, straight to the server receiver on the
 * calling thread, and a payload with no receiver is dropped. The context carries only the client,
 * while Fabric's also gives the player and a response sender.
 */
package net.fabricmc.fabric.api.client.networking.v1;

import examplehost.Network;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Fabric's client networking: receivers by payload id, and sending to the server. */
public final class ClientPlayNetworking {
    private static final Map<ResourceLocation, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type,
                                                                              PlayPayloadHandler<T> handler) {
        RECEIVERS.put(type.id(), handler);
    }

    public static void send(CustomPacketPayload payload) {
        ServerPlayNetworking.receive(Network.clientPlayer,
                Network.carry(PayloadTypeRegistry.playC2S().codec(payload), payload, "the server"));
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type().id());
        if (handler != null) {
            handler.receive(payload, new Context(Minecraft.getInstance()));
        }
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(Minecraft client) {
    }
}
