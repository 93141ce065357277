package com.brarofen.trafficengine.network;

import net.minecraft.world.entity.player.Player;

/** What a handler knows about a received packet: the player who sent it. */
public class NetworkPacketContext {
    private final Player player;

    public NetworkPacketContext(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
