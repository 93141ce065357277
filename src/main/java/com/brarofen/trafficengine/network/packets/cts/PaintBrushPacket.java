/*
 * Sends a paint brush's whole configuration to the server: pattern, line style, batch flag, width,
 * dash gap, line position, path shape, area style and shape, and which hand holds it. The
 * constructor clamps most values, and read repeats most of that clamping on the decoded numbers.
 * handle then bounds pattern, style, width, dash gap and position again while writing everything
 * into the chosen brush's tag. It clears any stored selection and flags the inventory.
 */
package com.brarofen.trafficengine.network.packets.cts;

import com.brarofen.trafficengine.item.BrushItem;
import com.brarofen.trafficengine.item.RoadCurveGeometry;
import com.brarofen.trafficengine.item.RoadPaintPlan;
import com.brarofen.trafficengine.item.RoadPainting;
import com.brarofen.trafficengine.network.NetworkPacketContext;
import com.brarofen.trafficengine.network.NetworkPacketData;
import com.brarofen.trafficengine.network.PacketStatus;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class PaintBrushPacket extends NetworkPacketData {
    private int pattern, lineStyle, width, dashGap, linePosition;
    private int areaStyle, areaShape, pathShape;
    private boolean batch, offhand;

    public PaintBrushPacket(PacketStatus status) {
        super(status);
    }

    /**
     * Overload without a path shape; it passes 0, which is normalized like any other shape.
     */
    public PaintBrushPacket(int pattern, int lineStyle, boolean batch, int width, int dashGap, int linePosition,
                            int areaStyle, int areaShape, InteractionHand hand) {
        this(pattern, lineStyle, batch, width, dashGap, linePosition, areaStyle, areaShape, 0, hand);
    }

    public PaintBrushPacket(int pattern, int lineStyle, boolean batch, int width, int dashGap, int linePosition,
                            int areaStyle, int areaShape, int pathShape, InteractionHand hand) {
        super(PacketStatus.OK);
        this.pattern = pattern;
        this.lineStyle = lineStyle;
        this.batch = batch;
        this.width = RoadPaintPlan.normalizeWidth(width);
        this.offhand = hand == InteractionHand.OFF_HAND;
        this.dashGap = dashGap;
        // Clamp to 0..2 first: 5 becomes 2, -1 becomes 0.
        this.linePosition = Math.max(0, Math.min(2, linePosition));
        this.pathShape = RoadCurveGeometry.normalize(pathShape);
        // This must follow the width and pathShape assignments, because it reads the already
        // normalized this.width and this.pathShape.
        this.linePosition = RoadPaintPlan.normalizePosition(batch, this.width, this.pathShape, this.linePosition);
        this.areaStyle = Math.max(0, Math.min(3, areaStyle));
        this.areaShape = Math.max(0, Math.min(2, areaShape));
    }

    @Override
    protected void write(CompoundTag nbt) {
        nbt.m_128405_("Data", pattern);
        nbt.m_128405_("line_style", lineStyle);
        nbt.m_128379_("batch", batch);
        nbt.m_128405_("width", width);
        nbt.m_128379_("offhand", offhand);
        nbt.m_128405_("dash_gap", dashGap);
        nbt.m_128405_("line_position", linePosition);
        nbt.m_128405_("path_shape", pathShape);
        nbt.m_128405_("area_style", areaStyle);
        nbt.m_128405_("area_shape", areaShape);
    }

    @Override
    protected void read(CompoundTag nbt) {
        pattern = nbt.m_128451_("Data");
        // An absent line_style decodes as -1, not 0; -1 is the lowest value handle keeps when it
        // clamps the style to -1..3.
        lineStyle = nbt.m_128441_("line_style") ? nbt.m_128451_("line_style") : -1;
        batch = nbt.m_128471_("batch");
        width = nbt.m_128451_("width");
        offhand = nbt.m_128471_("offhand");
        // Only 4 is kept; any other value, including an absent key, becomes 2.
        dashGap = nbt.m_128451_("dash_gap") == 4 ? 4 : 2;
        linePosition = Math.max(0, Math.min(2, nbt.m_128451_("line_position")));
        pathShape = RoadCurveGeometry.normalize(nbt.m_128451_("path_shape"));
        linePosition = RoadPaintPlan.normalizePosition(batch, width, pathShape, linePosition);
        areaStyle = Math.max(0, Math.min(3, nbt.m_128451_("area_style")));
        areaShape = Math.max(0, Math.min(2, nbt.m_128451_("area_shape")));
    }

    public static void handle(PaintBrushPacket packet, NetworkPacketContext context) {
        // Server side only
        if (!(context.getPlayer() instanceof ServerPlayer sender)) return;
        // The pattern must lie in 0..317; anything else drops the whole packet before the brush is
        // touched.
        if (packet.pattern < 0 || packet.pattern >= 318) return;

        // The offhand flag picks exactly one hand, with no fallback to the other hand as the
        // catalogue packets have.
        ItemStack stack = sender.m_21120_(packet.offhand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
        if (!(stack.m_41720_() instanceof BrushItem)) return;

        // The settings go straight into the brush stack's tag.
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_("pattern", packet.pattern);
        // Style is clamped to -1..3, so the -1 for an absent line_style survives and, for example,
        // 7 is stored as 3.
        tag.m_128405_(RoadPainting.STYLE, Math.max(-1, Math.min(3, packet.lineStyle)));
        tag.m_128379_(RoadPainting.BATCH, packet.batch);
        tag.m_128405_(RoadPainting.WIDTH, RoadPaintPlan.normalizeWidth(packet.width));
        tag.m_128405_(RoadPainting.DASH_GAP, packet.dashGap == 4 ? 4 : 2);
        tag.m_128405_(RoadPainting.POSITION, RoadPaintPlan.normalizePosition(
                packet.batch,
                packet.width,
                packet.pathShape,
                packet.linePosition
        ));
        tag.m_128405_(RoadPainting.PATH, packet.pathShape);
        tag.m_128405_(RoadPainting.AREA_STYLE, packet.areaStyle);
        tag.m_128405_(RoadPainting.AREA_SHAPE, packet.areaShape);
        // Any selection kept in the tag is cleared once the new settings are in place.
        RoadPainting.clearSelection(tag);
        sender.m_150109_().m_6596_();
    }
}
