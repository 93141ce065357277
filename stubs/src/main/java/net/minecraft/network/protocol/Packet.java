// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
