package examplehost;

import io.netty.buffer.Unpooled;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/**
 * Part of the example host: the wire between the server and this client. A payload is written to
 * bytes with its codec and read back from them on the other side.
 */
public final class Network {
    /** The player at this client, the first to join; other players' clients are not run. */
    public static ServerPlayer clientPlayer;

    private Network() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> T carry(StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, T payload, String to) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        ((StreamCodec<? super RegistryFriendlyByteBuf, T>) codec).encode(buffer, payload);
        System.out.println("[network] " + payload.type().id() + ", " + buffer.readableBytes() + " bytes to " + to);
        return ((StreamCodec<? super RegistryFriendlyByteBuf, T>) codec).decode(buffer);
    }

    /** Whether a packet to this player reaches the client that this host runs. */
    public static boolean atClient(ServerPlayer player) {
        return clientPlayer != null && clientPlayer.getScoreboardName().equals(player.getScoreboardName());
    }
}
