// Host stand-in (Architectury): plain replacement written from the mod's callers.
package dev.architectury.networking;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/** Sent bytes are copied and decoded by the other side's receiver, with that side's player (set by {@link #connect}). */
public final class NetworkManager {
    private static final Map<ResourceLocation, NetworkReceiver> C2S = new HashMap<>();
    private static Supplier<? extends Player> serverPlayer = () -> null;
    /** The ids of the packets the server has received, in order, for the game to print. */
    public static final java.util.List<ResourceLocation> handled = new java.util.ArrayList<>();

    /** Stand-in hook for the game: the server's player for the client's packets. */
    public static void connect(Supplier<? extends Player> server) { serverPlayer = server; }
    public static void registerReceiver(Side side, ResourceLocation id, NetworkReceiver receiver) { C2S.put(id, receiver); }
    public static void sendToServer(ResourceLocation id, FriendlyByteBuf buf) {
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        Player player = serverPlayer.get();
        handled.add(id);
        C2S.get(id).receive(new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes)), new PacketContext() {
            public Player getPlayer() { return player; }
            public void queue(Runnable task) { task.run(); }
        });
    }

    public enum Side { C2S }
    public interface NetworkReceiver { void receive(FriendlyByteBuf buf, PacketContext context); }
    public interface PacketContext {
        Player getPlayer();
        /** Runs the task on the receiving side's game thread: the stand-in has one, so at once. */
        void queue(Runnable task);
    }
}
