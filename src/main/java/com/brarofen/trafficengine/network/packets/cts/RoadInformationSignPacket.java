/*
 * Carries a road information sign's edited settings from client to server: three destination
 * lines, arrows, route, theme, speed, an enabled flag and a RoadSignDesign. The full constructor
 * fills the fields for sending, and write stores them in one CompoundTag under fixed keys. read,
 * called from decode, fills the same fields back on a packet made with the status-only
 * constructor. handle then passes them to the sign block entity at pos.
 */
package com.brarofen.trafficengine.network.packets.cts;

import com.brarofen.trafficengine.block.entity.RoadInformationSignBlockEntity;
import com.brarofen.trafficengine.data.RoadSignDesign;
import com.brarofen.trafficengine.network.NetworkPacketContext;
import com.brarofen.trafficengine.network.NetworkPacketData;
import com.brarofen.trafficengine.network.PacketStatus;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class RoadInformationSignPacket extends NetworkPacketData {
    private BlockPos pos;
    private final String[] lines = new String[3];
    private int[] arrows = new int[3];
    private String route;
    private int theme;
    private int speed;
    private boolean enabled;
    private RoadSignDesign design;

    public RoadInformationSignPacket(PacketStatus status) {
        super(status);
    }

    public RoadInformationSignPacket(BlockPos pos, String[] lines, int[] arrows, String route, int theme, int speed, boolean enabled, RoadSignDesign design) {
        super(PacketStatus.OK);
        this.pos = pos;
        // Missing or null lines become "" and any past the third are dropped, so {"A"} becomes
        // {"A", "", ""} and write always has three strings.
        for (int i = 0; i < 3; i++) this.lines[i] = i < lines.length && lines[i] != null ? lines[i] : "";
        // The caller's array is kept as is, not copied or sized to three.
        this.arrows = arrows;
        this.route = route;
        this.theme = theme;
        this.speed = speed;
        this.enabled = enabled;
        this.design = design;
    }

    @Override
    protected void write(CompoundTag tag) {
        // write dereferences pos and design, so both must be set before encoding.
        tag.m_128356_("pos", pos.m_121878_());
        for (int i = 0; i < 3; i++) tag.m_128359_("destination" + i, lines[i]);
        tag.m_128385_("arrows", arrows);
        tag.m_128359_("route", route);
        tag.m_128405_("theme", theme);
        tag.m_128405_("speed", speed);
        tag.m_128379_("enabled", enabled);
        tag.m_128365_("design", design.save());
    }

    @Override
    protected void read(CompoundTag tag) {
        pos = BlockPos.m_122022_(tag.m_128454_("pos"));
        for (int i = 0; i < 3; i++) lines[i] = tag.m_128461_("destination" + i);
        // Replaces the preset three-slot array, so the received length is whatever the sender
        // wrote.
        arrows = tag.m_128465_("arrows");
        route = tag.m_128461_("route");
        theme = tag.m_128451_("theme");
        speed = tag.m_128451_("speed");
        enabled = tag.m_128471_("enabled");
        design = RoadSignDesign.load(tag.m_128469_("design"));
    }

    public static void handle(RoadInformationSignPacket packet, NetworkPacketContext context) {
        // Only a ServerPlayer sender is handled; anything else is dropped without effect.
        if (!(context.getPlayer() instanceof ServerPlayer player)) return;
        ServerLevel level = player.m_284548_();
        // Only a loaded sign the sender may edit is changed.
        if (!level.m_46749_(packet.pos) || !level.m_7966_(player, packet.pos)) return;
        // A position holding any other block entity is ignored, since pos comes from the client.
        if (level.m_7702_(packet.pos) instanceof RoadInformationSignBlockEntity sign)
            sign.configure(packet.lines, packet.arrows, packet.route, packet.theme, packet.speed, packet.enabled, packet.design);
    }
}
