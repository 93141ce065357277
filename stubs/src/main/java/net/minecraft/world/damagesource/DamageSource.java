// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.damagesource;

public class DamageSource {
    private final String msgId;

    public DamageSource(String msgId) { this.msgId = msgId; }
    public String m_19385_() { return msgId; }
    @Override public String toString() { return "DamageSource (" + msgId + ")"; }
}
