// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.level.chunk.storage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.ProtoChunk;

/**
 * Chunk NBT in the game's layout: sections of 16^3 cells with a block-state palette and packed indices,
 * block entities (saveWithFullMetadata), and pending block ticks.
 */
public class ChunkSerializer {
    /** read: the chunk's states (block ids through the block registry), block-entity NBT and block ticks. */
    public static ProtoChunk m_188230_(ServerLevel level, ChunkPos pos, CompoundTag tag) {
        ProtoChunk chunk = new ProtoChunk(new HashMap<>(), new ArrayList<>(), new ArrayList<>());
        // Reads only the block states of each section; the game also restores biomes, light,
        // heightmaps, status and more from the same tag.
        ListTag sections = tag.m_128437_("sections", 10);
        for (int s = 0; s < sections.size(); s++) {
            CompoundTag section = sections.m_128728_(s);
            CompoundTag blockStates = section.m_128469_("block_states");
            ListTag paletteList = blockStates.m_128437_("palette", 10);
            List<BlockState> palette = new ArrayList<>();
            for (int i = 0; i < paletteList.size(); i++) palette.add(NbtUtils.m_247651_(BuiltInRegistries.f_256975_, paletteList.m_128728_(i)));
            if (palette.isEmpty()) continue;
            long[] data = blockStates.m_128467_("data");
            int bits = bits(palette.size()), perLong = 64 / bits, y = section.m_128445_("Y");
            for (int i = 0; i < 4096; i++) {
                int id = data.length == 0 ? 0 : (int) (data[i / perLong] >>> (i % perLong * bits) & ((1L << bits) - 1));
                BlockState state = id < palette.size() ? palette.get(id) : Blocks.f_50016_.m_49966_();
                if (!state.m_60795_()) chunk.states().put(new BlockPos(pos.f_45578_ * 16 + (i & 15), y * 16 + (i >> 8), pos.f_45579_ * 16 + (i >> 4 & 15)), state);
            }
        }
        ListTag bes = tag.m_128437_("block_entities", 10);
        for (int i = 0; i < bes.size(); i++) chunk.blockEntities().add(bes.m_128728_(i));
        ListTag ticks = tag.m_128437_("block_ticks", 10);
        for (int i = 0; i < ticks.size(); i++) {
            CompoundTag tick = ticks.m_128728_(i);
            Block block = BuiltInRegistries.f_256975_.m_7745_(ResourceLocation.m_135820_(tick.m_128461_("i")));
            BlockPos at = new BlockPos(tick.m_128451_("x"), tick.m_128451_("y"), tick.m_128451_("z"));
            if (block != null) chunk.ticks().add(new Level.ScheduledTick(at, block, tick.m_128451_("t"), i));
        }
        return chunk;
    }

    /** write */
    public static CompoundTag m_63454_(ServerLevel level, LevelChunk chunk) {
        // Writes only the position, sections, block entities and block ticks; the game's chunk tag
        // also holds DataVersion, status, heightmaps, biomes, light, structures and fluid ticks.
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("xPos", chunk.x());
        tag.m_128405_("zPos", chunk.z());
        Map<Integer, BlockState[]> cells = new TreeMap<>();
        chunk.states().forEach((pos, state) -> cells.computeIfAbsent(pos.m_123342_() >> 4, k -> new BlockState[4096])
            [(pos.m_123342_() & 15) << 8 | (pos.m_123343_() & 15) << 4 | pos.m_123341_() & 15] = state);
        ListTag sections = new ListTag();
        // Only sections holding a non-air state get an entry, where the game writes every section
        // in the world's height, air-only ones too.
        cells.forEach((y, section) -> {
            Map<BlockState, Integer> palette = new LinkedHashMap<>();
            int[] ids = new int[4096];
            for (int i = 0; i < 4096; i++) ids[i] = palette.computeIfAbsent(section[i] == null ? Blocks.f_50016_.m_49966_() : section[i], k -> palette.size());
            ListTag paletteList = new ListTag();
            palette.keySet().forEach(state -> paletteList.add(NbtUtils.m_129202_(state)));
            CompoundTag blockStates = new CompoundTag();
            blockStates.m_128365_("palette", paletteList);
            if (palette.size() > 1) {
                int bits = bits(palette.size()), perLong = 64 / bits;
                long[] data = new long[(4096 + perLong - 1) / perLong];
                for (int i = 0; i < 4096; i++) data[i / perLong] |= (long) ids[i] << (i % perLong * bits);
                blockStates.m_128388_("data", data);
            }
            CompoundTag entry = new CompoundTag();
            entry.m_128344_("Y", (byte) (int) y);
            entry.m_128365_("block_states", blockStates);
            sections.add(entry);
        });
        tag.m_128365_("sections", sections);
        ListTag bes = new ListTag();
        chunk.blockEntities().values().forEach(be -> bes.add(be.m_187480_()));
        tag.m_128365_("block_entities", bes);
        ListTag ticks = new ListTag();
        for (Level.ScheduledTick t : level.scheduledTicks()) {
            if (t.pos().m_123341_() >> 4 != chunk.x() || t.pos().m_123343_() >> 4 != chunk.z()) continue;
            CompoundTag tick = new CompoundTag();
            tick.m_128359_("i", BuiltInRegistries.f_256975_.m_7981_(t.block()).toString());
            tick.m_128405_("x", t.pos().m_123341_());
            tick.m_128405_("y", t.pos().m_123342_());
            tick.m_128405_("z", t.pos().m_123343_());
            // No "p" priority entry is written, which the game's saved ticks carry.
            tick.m_128405_("t", (int) (t.time() - level.m_46467_()));
            ticks.add(tick);
        }
        tag.m_128365_("block_ticks", ticks);
        return tag;
    }

    private static int bits(int paletteSize) { return Math.max(4, 32 - Integer.numberOfLeadingZeros(paletteSize - 1)); }
}
