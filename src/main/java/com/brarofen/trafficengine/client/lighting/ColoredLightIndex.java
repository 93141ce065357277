/*
 * Stores the light cells of each source split into 16-block sections and publishes a merged copy
 * that lookups read. replace and remove edit the per-source volumes and the index from section to
 * sources, and they mark the sections they touch as dirty. None of this reaches get until publish
 * rebuilds only the dirty sections into a new map and swaps it in. Sources are matched by
 * identity, not by equals.
 */
package com.brarofen.trafficengine.client.lighting;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.shorts.Short2ShortOpenHashMap;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;

public final class ColoredLightIndex {

    /**
     * For each source, by identity: a section key from SectionPos.m_123209_ mapped to that
     * source's values, keyed by packed local position.
     */
    private final Map<Object, Long2ObjectOpenHashMap<Short2ShortOpenHashMap>> volumes =
            new IdentityHashMap<>();
    /**
     * Maps a section key to the sources with cells in it. A section whose set becomes empty is
     * removed, and publish reads that absence as a reason to drop the section.
     */
    private final Long2ObjectOpenHashMap<Set<Object>> contributors = new Long2ObjectOpenHashMap<>();
    /**
     * Sections touched by replace or remove since the last publish.
     */
    private final LongOpenHashSet dirtySections = new LongOpenHashSet();
    /**
     * The only structure get reads. publish assigns a new map instead of editing this one, and
     * volatile makes the new reference visible to other threads.
     */
    private volatile Long2ObjectOpenHashMap<Short2ShortOpenHashMap> snapshot =
            new Long2ObjectOpenHashMap<>();

    /**
     * Removing first marks every section the source used to cover as dirty, so an empty map clears
     * the source's light at the next publish. Each cell value is narrowed to a short as it is
     * stored.
     */
    public void replace(Object source, Long2IntOpenHashMap cells) {
        remove(source);
        if (cells.isEmpty()) {
            return;
        }

        Long2ObjectOpenHashMap<Short2ShortOpenHashMap> sections = new Long2ObjectOpenHashMap<>();
        for (var entry : cells.long2IntEntrySet()) {
            long key = entry.getLongKey();
            int x = BlockPos.m_121983_(key);
            int y = BlockPos.m_122008_(key);
            int z = BlockPos.m_122015_(key);
            // x >> 4 is a floor division, so x = -1 falls in section -1 with local coordinate 15.
            long section = SectionPos.m_123209_(x >> 4, y >> 4, z >> 4);
            sections.computeIfAbsent(section, ignored -> new Short2ShortOpenHashMap())
                    .put(local(x, y, z), (short) entry.getIntValue());
        }

        volumes.put(source, sections);
        for (long section : sections.keySet()) {
            contributors.computeIfAbsent(section, ignored -> Collections.newSetFromMap(new IdentityHashMap<>()))
                    .add(source);
            dirtySections.add(section);
        }
    }

    public void remove(Object source) {
        Long2ObjectOpenHashMap<Short2ShortOpenHashMap> previous = volumes.remove(source);
        if (previous == null) {
            return;
        }

        for (long section : previous.keySet()) {
            Set<Object> sources = contributors.get(section);
            sources.remove(source);
            if (sources.isEmpty()) {
                contributors.remove(section);
            }
            dirtySections.add(section);
        }
    }

    // Rebuilds dirty sections into a fresh copy that readers see atomically
    public boolean publish() {
        if (dirtySections.isEmpty()) {
            return false;
        }

        // The copy shares the inner maps of clean sections with the old snapshot. Those maps are
        // never edited after publishing, because each dirty section gets a brand-new merged map.
        Long2ObjectOpenHashMap<Short2ShortOpenHashMap> updated = new Long2ObjectOpenHashMap<>(snapshot);
        for (long section : dirtySections) {
            Set<Object> sources = contributors.get(section);
            if (sources == null) {
                updated.remove(section);
                continue;
            }

            Short2ShortOpenHashMap merged = new Short2ShortOpenHashMap();
            for (Object source : sources) {
                Short2ShortOpenHashMap cells = volumes.get(source).get(section);
                for (var entry : cells.short2ShortEntrySet()) {
                    short key = entry.getShortKey();
                    // Overlapping sources combine through RgbLightMath.merge, starting from 0,
                    // which get returns for a missing key.
                    merged.put(key, (short) RgbLightMath.merge(merged.get(key), entry.getShortValue()));
                }
            }
            updated.put(section, merged);
        }

        snapshot = updated;
        dirtySections.clear();
        return true;
    }

    public int get(int x, int y, int z) {
        Short2ShortOpenHashMap section = snapshot.get(SectionPos.m_123209_(x >> 4, y >> 4, z >> 4));
        // A missing section or a missing cell both read as 0, meaning no coloured light.
        return section == null ? 0 : section.get(local(x, y, z));
    }

    public void clear() {
        volumes.clear();
        contributors.clear();
        dirtySections.clear();
        snapshot = new Long2ObjectOpenHashMap<>();
    }

    // Packs the block's coordinates within its 16x16x16 section
    private static short local(int x, int y, int z) {
        // x, y and z each keep their low 4 bits, placed in bits 8-11, 4-7 and 0-3. For (17, -1, 3)
        // that gives 1, 15 and 3, which is 0x1F3; the largest result, 0xFFF, fits in a short.
        return (short) (((x & 15) << 8) | ((y & 15) << 4) | (z & 15));
    }
}
