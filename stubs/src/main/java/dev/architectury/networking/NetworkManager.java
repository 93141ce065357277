// Host stand-in (Architectury): plain replacement written from the mod's callers.
package dev.architectury.networking;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Packets by id. A sent buffer's bytes are copied and decoded by the other side's receiver, with that
 * side's player in the context. The game connects the two sides with {@link #connect}.
 */
public final class NetworkManager {
    private static final Map<ResourceLocation, NetworkReceiver> C2S = new HashMap<>(), S2C = new HashMap<>();
    private static Supplier<? extends Player> serverPlayer = () -> null, clientPlayer = () -> null;
    private NetworkManager() {}

    /** Stand-in hook: the player a client packet comes from on the server, and the client's own player. */
    public static void connect(Supplier<? extends Player> server, Supplier<? extends Player> client) { serverPlayer = server; clientPlayer = client; }
    public static void registerReceiver(Side side, ResourceLocation id, NetworkReceiver receiver) { (side == Side.C2S ? C2S : S2C).put(id, receiver); }
    public static void sendToServer(ResourceLocation id, FriendlyByteBuf buf) { deliver(C2S, id, buf, serverPlayer.get()); }
    public static void sendToPlayer(ServerPlayer player, ResourceLocation id, FriendlyByteBuf buf) { deliver(S2C, id, buf, clientPlayer.get()); }

    private static void deliver(Map<ResourceLocation, NetworkReceiver> receivers, ResourceLocation id, FriendlyByteBuf buf, Player player) {
        NetworkReceiver receiver = receivers.get(id);
        if (receiver == null) throw new IllegalStateException("Unknown packet id " + id);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        receiver.receive(new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes)), new PacketContext() {
            public Player getPlayer() { return player; }
            public void queue(Runnable task) { task.run(); }
        });
    }

    public enum Side { S2C, C2S }

    @FunctionalInterface
    public interface NetworkReceiver {
        void receive(FriendlyByteBuf buf, PacketContext context);
    }

    public interface PacketContext {
        Player getPlayer();
        /** Runs the task on the receiving side's game thread (the stand-in has one thread: at once). */
        void queue(Runnable task);
    }
}
