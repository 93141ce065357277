/*
 * Rewrites saved ids: the old road reflector id becomes the reflector, and the four removed
 * cantilever ids become the traffic sign post. blockState handles one block state compound and
 * derives the post's axis property, item handles an item compound's id, and chunk applies
 * blockState to every palette entry of every section.
 */
package com.brarofen.trafficengine.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

/**
 * Migrates removed cantilever ids to the traffic sign post and the old road reflector id to the reflector.
 */
public final class SignPostMigration {
    public static final String REPLACEMENT = "trafficengine:traffic_sign_post";

    private SignPostMigration() {}

    public static boolean isRemoved(String id) {
        return switch (id) {
        case "trafficengine:cantilever_post",
                "trafficengine:cantilever_pillar",
                "trafficengine:cantilever_arm",
                "trafficengine:cantilever_head" -> true;
        default -> false;
        };
    }

    public static void blockState(CompoundTag tag) {
        String id = tag.m_128461_("Name");
        if (id.equals("trafficengine:road_reflector")) {
            tag.m_128359_("Name", "trafficengine:reflector");
            return;
        }
        if (!isRemoved(id)) {
            return;
        }

        tag.m_128359_("Name", REPLACEMENT);
        CompoundTag properties = tag.m_128469_("Properties");
        // An existing axis is kept; otherwise arms facing east or west get x, other arms get z,
        // and posts, pillars and heads get y, so a north-facing arm becomes axis z.
        if (!properties.m_128441_("axis")) {
            String facing = properties.m_128461_("facing");
            properties.m_128359_("axis", id.endsWith("_arm")
                ? (facing.equals("east") || facing.equals("west") ? "x" : "z")
                : "y");
        }
        // Facing is dropped even when axis was already present.
        properties.m_128473_("facing");
        tag.m_128365_("Properties", properties);
    }

    public static void item(CompoundTag tag) {
        if (tag.m_128461_("id").equals("trafficengine:road_reflector")) {
            tag.m_128359_("id", "trafficengine:reflector");
        } else if (isRemoved(tag.m_128461_("id"))) {
            tag.m_128359_("id", REPLACEMENT);
        }
    }

    public static void chunk(CompoundTag tag) {
        ListTag sections = tag.m_128437_("sections", 10);
        for (int i = 0; i < sections.size(); i++) {
            ListTag palette = sections.m_128728_(i)
                .m_128469_("block_states")
                .m_128437_("palette", 10);
            for (int j = 0; j < palette.size(); j++) {
                // Entries are rewritten in place, so each keeps its palette position.
                blockState(palette.m_128728_(j));
            }
        }
    }
}
