/*
 * Every send is encoded and decoded, but only a packet to the host's client player reaches a
 * client receiver; packets to any other player are logged and dropped. The receiver context holds
 * only the player, while Fabric's also gives the server and a response sender.
 */
package net.fabricmc.fabric.api.networking.v1;

import examplehost.Network;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Fabric's server networking: receivers by payload id, and sending to a player's client. */
public final class ServerPlayNetworking {
    private static final Map<ResourceLocation, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type,
                                                                              PlayPayloadHandler<T> handler) {
        RECEIVERS.put(type.id(), handler);
    }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        CustomPacketPayload received = Network.carry(PayloadTypeRegistry.playS2C().codec(payload), payload,
                player.getScoreboardName() + "'s client");
        if (Network.atClient(player)) {
            ClientPlayNetworking.receive(received);
        }
    }

    /** A payload from a player's client reaches the receiver of its id, if any. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(ServerPlayer player, T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type().id());
        if (handler != null) {
            handler.receive(payload, new Context(player));
        }
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(ServerPlayer player) {
    }
}
