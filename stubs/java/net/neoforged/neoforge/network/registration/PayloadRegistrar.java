package net.neoforged.neoforge.network.registration;

import examplehost.Network;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Stand-in for NeoForge's payload registrar: each payload id keeps its version, direction, codec and
 * handler; a payload of another version, or sent the wrong way, is refused.
 */
public class PayloadRegistrar {
    private record Registration(String version, boolean toClient, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec,
                                IPayloadHandler<?> handler) {
    }

    private static final Map<ResourceLocation, Registration> REGISTRATIONS = new HashMap<>();
    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        REGISTRATIONS.put(type.id(), new Registration(version, true, codec, handler));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        REGISTRATIONS.put(type.id(), new Registration(version, false, codec, handler));
        return this;
    }

    /** The version the sending side registered for this payload, or null when it is not registered. */
    public static String versionOf(CustomPacketPayload payload) {
        Registration registration = REGISTRATIONS.get(payload.type().id());
        return registration == null ? null : registration.version;
    }

    /**
     * Carries a payload sent under a version to the side it goes to; a client handler runs on the
     * client's thread, a server handler at once.
     */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void deliver(T payload, String version, boolean toClient, ServerPlayer player) {
        Registration registration = REGISTRATIONS.get(payload.type().id());
        if (registration == null || registration.toClient != toClient || !registration.version.equals(version)) {
            throw new IllegalStateException("Payload " + payload.type().id() + " of version " + version + " is refused");
        }
        T received = Network.carry(registration.codec, payload, toClient ? player.getScoreboardName() + "'s client" : "the server");
        IPayloadHandler<T> handler = (IPayloadHandler<T>) registration.handler;
        if (!toClient) {
            handler.handle(received, () -> player);
        } else if (Network.atClient(player)) {
            Minecraft.getInstance().execute(() -> handler.handle(received, () -> player));
        }
    }
}
