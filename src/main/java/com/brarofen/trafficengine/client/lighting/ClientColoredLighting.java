/*
 * Tracks client-side block entities that give off coloured light and turns their output into a
 * per-block colour map used to tint faces. register collects qualifying entities as Source
 * records, and blockChanged marks sources near a changed block as dirty. tick recomputes each
 * source's colour, floods it through the world with propagate and stages the result in a shared
 * ColoredLightIndex, then publishes the index and invalidates a box around each changed source.
 * tint and promoteLight read the published colours and combine them with a face's packed light
 * values. A switch to a different ClientLevel, seen in register or tick, drops all sources and
 * colours. The system property trafficengine.disableColoredLighting turns the tracking off.
 */
package com.brarofen.trafficengine.client.lighting;

import com.brarofen.trafficengine.block.LedDeviceBlock;
import com.brarofen.trafficengine.block.data.IColorBlockEntity;
import com.brarofen.trafficengine.block.data.TrafficLightColor;
import com.brarofen.trafficengine.block.entity.LedDeviceBlockEntity;
import com.brarofen.trafficengine.block.entity.StreetLampBlockEntity;
import com.brarofen.trafficengine.block.entity.TrafficLightBlockEntity;
import com.brarofen.trafficengine.data.PaintColor;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongArrayFIFOQueue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class ClientColoredLighting {

    /**
     * True unless the JVM system property trafficengine.disableColoredLighting is set to true;
     * when false, register, blockChanged and tick return at once and tint returns null.
     */
    private static final boolean ENABLED =
            !Boolean.getBoolean("trafficengine.disableColoredLighting");

    /**
     * Cached once so propagate does not clone a fresh values() array for every dequeued cell.
     */
    private static final Direction[] DIRECTIONS = Direction.values();

    /**
     * Per-entity state owned by tick. rgb is the colour last propagated and starts at 0xFFFFFFFF
     * (-1 as an int), so it counts as no earlier light. dirty forces a rebuild even when the
     * emitted colour has not changed.
     */
    private static final class Source {
        final BlockEntity entity;
        int rgb = 0xFFFFFFFF;
        boolean dirty = true;

        Source(BlockEntity entity) {
            this.entity = entity;
        }
    }

    /**
     * Keyed by the block entity itself; ConcurrentHashMap iterators do not throw when entries are
     * added or removed during the walk in tick.
     */
    private static final Map<BlockEntity, Source> SOURCES = new ConcurrentHashMap<>();
    private static final ColoredLightIndex COLORS = new ColoredLightIndex();

    /**
     * The level that SOURCES and COLORS currently belong to; any other level seen by register or
     * tick triggers a full reset.
     */
    private static ClientLevel world;
    /**
     * The last sky value tick read from the world, with -1 meaning none yet; tint treats -1 as 0.
     */
    private static volatile int skyDarken = -1;

    private ClientColoredLighting() {}

    public static void register(BlockEntity entity) {
        if (!ENABLED) {
            return;
        }
        if (!(entity.m_58904_() instanceof ClientLevel level)) {
            return;
        }
        // Accepted entities are street lamps, traffic lights, LED devices, and other
        // IColorBlockEntity blocks only when their state's m_60791_ value is above 0, the same
        // value emission later uses as strength.
        if (!(entity instanceof StreetLampBlockEntity)
                && !(entity instanceof TrafficLightBlockEntity)
                && !(entity instanceof LedDeviceBlockEntity)
                && !(entity instanceof IColorBlockEntity
                        && entity.m_58900_().m_60791_() > 0)) {
            return;
        }
        // An entity from a different level means the world has changed, so old sources and colours
        // are dropped before this one is added.
        if (world != level) {
            SOURCES.clear();
            COLORS.clear();
            world = level;
            skyDarken = -1;
        }
        // computeIfAbsent keeps an existing Source, so registering the same entity twice leaves
        // its rgb and dirty state as they were.
        SOURCES.computeIfAbsent(entity, Source::new);
    }

    public static void blockChanged(BlockPos pos) {
        if (!ENABLED) {
            return;
        }
        for (Source source : SOURCES.values()) {
            // Every source within distance 16 of the changed block is marked so that tick floods
            // its light again.
            if (source.entity.m_58899_().m_123333_(pos) <= 16) {
                source.dirty = true;
            }
        }
    }

    /**
     * Returns the colour an entity emits now, or 0 for none, through RgbLightMath.emission with a
     * strength for each type: 4 for traffic lights and displays, 5 for the LED matrix, and the
     * block state's m_60791_ value for painted blocks. Any other registered entity, such as a
     * street lamp that is not an IColorBlockEntity, returns 0.
     */
    private static int emission(BlockEntity entity) {
        if (entity instanceof TrafficLightBlockEntity light) {
            if (light.isScheduleBlinkOff()) {
                return 0;
            }
            int rgb = 0;
            // Each enabled lamp maps to a fixed colour by similarity, or to 0 if none matches, and
            // all of them are combined with RgbLightMath.merge into one value.
            for (TrafficLightColor color : light.getEnabledColors()) {
                int value =
                        color.isSimilar(TrafficLightColor.RED) ? 0xFF283A
                                : color.isSimilar(TrafficLightColor.YELLOW) ? 0xFFD830
                                : color.isSimilar(TrafficLightColor.GREEN) ? 0x32EB62
                                : 0;
                rgb = RgbLightMath.merge(rgb, RgbLightMath.emission(value, 4));
            }
            return rgb;
        }
        if (entity instanceof LedDeviceBlockEntity led) {
            if (!led.isLit()) {
                return 0;
            }
            // Display-type LED devices give light only while their message has non-blank text, and
            // they use the single LED colour.
            boolean display = ((LedDeviceBlock) entity.m_58900_().m_60734_())
                    .getDeviceType().isTrafficDisplay();
            if (display) {
                return led.getMessage().isBlank() ? 0 : RgbLightMath.emission(led.getLedColor(), 4);
            }
            // Average colour of all lit pixels in the 8x8 matrix
            long pixels = led.getPixels();
            int red = 0, green = 0, blue = 0, count = 0;
            // Bit i of pixels marks pixel i as lit. The channels are summed and then divided by
            // the count, so lit pixels 0xFF0000 and 0x0000FF give 127, 0, 127, which is 0x7F007F.
            for (int i = 0; i < 64; i++) {
                if ((pixels & (1L << i)) != 0) {
                    int color = led.getPixelColor(i);
                    red += (color >> 16) & 0xFF;
                    green += (color >> 8) & 0xFF;
                    blue += color & 0xFF;
                    count++;
                }
            }
            if (count == 0) {
                return 0;
            }
            return RgbLightMath.emission(
                    ((red / count) << 16) | ((green / count) << 8) | (blue / count), 5);
        }
        if (entity instanceof IColorBlockEntity colorEntity) {
            int strength = entity.m_58900_().m_60791_();
            PaintColor color = colorEntity.getColor();
            // Paint set to NONE or WHITE adds no tint, and neither does a strength of zero, so
            // such blocks fall through to 0.
            if (strength != 0 && color != PaintColor.NONE && color != PaintColor.WHITE) {
                return RgbLightMath.emission(color.getTextureColor().getAsARGB(), strength);
            }
        }
        return 0;
    }

    // Breadth-first flood fill of decaying coloured light, stopped by solid blocks
    public static Long2IntOpenHashMap propagate(BlockAndTintGetter level, BlockPos start, int rgb) {
        // Keys are positions packed by m_121878_, and each value is the colour arriving at that
        // cell. An rgb of 0 gives an empty map, which the index treats as removing the source.
        Long2IntOpenHashMap result = new Long2IntOpenHashMap();
        if (rgb == 0) {
            return result;
        }

        LongArrayFIFOQueue queue = new LongArrayFIFOQueue();
        long startKey = start.m_121878_();
        result.put(startKey, rgb);
        queue.enqueue(startKey);

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        while (!queue.isEmpty()) {
            long key = queue.dequeueLong();
            // A cell passes on RgbLightMath.decay of its own value. Once that is 0, its neighbours
            // are not visited from here, and this is what bounds the fill.
            int radiance = RgbLightMath.decay(result.get(key));
            if (radiance == 0) {
                continue;
            }

            int x = BlockPos.m_121983_(key), y = BlockPos.m_122008_(key), z = BlockPos.m_122015_(key);
            for (Direction direction : DIRECTIONS) {
                pos.m_122178_(x + direction.m_122429_(), y + direction.m_122430_(), z + direction.m_122431_());
                long neighbour = pos.m_121878_();
                // The first value written to a cell wins. Because the queue is first-in first-out,
                // that value comes from the fewest steps away, and later paths never overwrite it.
                if (result.containsKey(neighbour)) {
                    continue;
                }
                // Solid neighbours still receive a value, so the faces of the blocks that stop the
                // light are lit. They are not queued, so the light goes no further through them.
                result.put(neighbour, radiance);
                if (!level.m_8055_(pos).m_60804_(level, pos)) {
                    queue.enqueue(neighbour);
                }
            }
        }
        return result;
    }

    /**
     * Passes the cube that reaches radius blocks out from pos on every axis to m_109494_ on
     * Minecraft.m_91087_().f_91060_. tick uses RgbLightMath.maximum of a colour plus one as the
     * radius.
     */
    private static void invalidate(BlockPos pos, int radius) {
        Minecraft.m_91087_().f_91060_.m_109494_(
                pos.m_123341_() - radius, pos.m_123342_() - radius, pos.m_123343_() - radius,
                pos.m_123341_() + radius, pos.m_123342_() + radius, pos.m_123343_() + radius);
    }

    public static void tick(Minecraft mc) {
        if (!ENABLED) {
            return;
        }

        // A level change, including a change to or from null, resets all state and ends this tick,
        // so building starts on the following tick.
        if (mc.f_91073_ != world) {
            SOURCES.clear();
            COLORS.clear();
            world = mc.f_91073_;
            skyDarken = -1;
            return;
        }
        if (world == null) {
            return;
        }

        boolean changed = false;
        int processed = 0;
        // Holds one invalidation radius per position and keeps the largest when the same position
        // is added twice.
        Map<BlockPos, Integer> paintBounds = new HashMap<>();
        Iterator<Source> iterator = SOURCES.values().iterator();
        while (iterator.hasNext()) {
            Source source = iterator.next();
            BlockPos pos = source.entity.m_58899_();
            // Sources whose entity is removed, has moved to another level, or fails m_46749_ for
            // its position are dropped. Their old area, sized from the last propagated colour, is
            // still invalidated so the tint goes away.
            if (source.entity.m_58901_()
                    || source.entity.m_58904_() != world
                    || !world.m_46749_(pos)) {
                iterator.remove();
                COLORS.remove(source);
                // A source that was never built still has rgb -1, which Math.max clamps to 0
                // before it is measured.
                paintBounds.merge(pos, RgbLightMath.maximum(Math.max(0, source.rgb)) + 1,
                        Math::max);
                changed = true;
                continue;
            }

            // The emitted colour is computed for every source each tick, but only dirty or changed
            // sources within the cap are flooded again. Those left over keep their old rgb and
            // dirty flag, so they qualify again on the next tick.
            int emitted = emission(source.entity);
            // At most 8 sources are rebuilt per tick
            if ((source.dirty || source.rgb != emitted) && processed < 8) {
                // The radius covers both the old and the new colour, so a light that shrinks or
                // turns off clears its former area.
                paintBounds.merge(pos, Math.max(
                        RgbLightMath.maximum(Math.max(0, source.rgb)),
                        RgbLightMath.maximum(emitted)) + 1, Math::max);
                // replace only stages the new cells; tint sees none of them until the publish
                // below.
                COLORS.replace(source, propagate(world, pos, emitted));
                source.rgb = emitted;
                source.dirty = false;
                processed++;
                changed = true;
            }
        }
        // A single publish merges all staged sections at once, and only then are the collected
        // areas invalidated against the new snapshot.
        if (changed) {
            COLORS.publish();
            paintBounds.forEach(ClientColoredLighting::invalidate);
        }

        // When this world value changes, the area of every lit source is invalidated again,
        // because tint subtracts skyDarken from sky light. The check rgb > 0 skips sources never
        // built (-1) and sources emitting nothing (0).
        int darken = world.m_7445_();
        if (darken != skyDarken) {
            skyDarken = darken;
            for (Source source : SOURCES.values()) {
                if (source.rgb > 0) {
                    invalidate(source.entity.m_58899_(), RgbLightMath.maximum(source.rgb) + 1);
                }
            }
        }
    }

    /**
     * Holds per-channel multipliers from RgbLightMath.factor and the brightness that
     * RgbLightMath.maximum derives from the colour.
     */
    public record Tint(float red, float green, float blue, int brightness) {}

    /**
     * Raises bits 4 to 7 of each packed value, the field tint reads as block light, to at least
     * brightness. The input array itself is returned when no value needs raising and is cloned
     * only otherwise. With brightness 9 the minimum is 0x90, so 0x00F00030 becomes 0x00F00090
     * while 0x000000C0 stays as it is.
     */
    public static int[] promoteLight(int[] light, int brightness) {
        int minimum = brightness << 4;
        for (int value : light) {
            if ((value & 0xF0) < minimum) {
                int[] promoted = light.clone();
                for (int i = 0; i < promoted.length; i++) {
                    if ((promoted[i] & 0xF0) < minimum) {
                        promoted[i] = (promoted[i] & ~0xF0) | minimum;
                    }
                }
                return promoted;
            }
        }
        return light;
    }

    /**
     * Takes the four light values from an array, which must hold at least four entries.
     */
    public static Tint tint(
            BlockPos pos, Direction direction, int[] vanillaLight) {
        return tint(pos, direction, vanillaLight[0], vanillaLight[1],
                vanillaLight[2], vanillaLight[3]);
    }

    /**
     * Returns null when the feature is disabled or when the published index has no colour at the
     * block next to pos in direction, where the light reaching that face is stored. Otherwise it
     * builds a Tint from that colour and the face's light.
     */
    public static Tint tint(BlockPos pos, Direction direction,
            int light0, int light1, int light2, int light3) {
        if (!ENABLED) {
            return null;
        }

        int rgb = COLORS.get(pos.m_123341_() + direction.m_122429_(),
                pos.m_123342_() + direction.m_122430_(),
                pos.m_123343_() + direction.m_122431_());
        if (rgb == 0) {
            return null;
        }

        // Block light is bits 4 to 7 and sky light is bits 20 to 23 of each value, and the
        // brightest of the four is used; for 0x00F000A0 that gives block 10 and sky 15.
        int block = Math.max(Math.max((light0 >> 4) & 0xF, (light1 >> 4) & 0xF),
                Math.max((light2 >> 4) & 0xF, (light3 >> 4) & 0xF));
        int sky = Math.max(Math.max((light0 >> 20) & 0xF, (light1 >> 20) & 0xF),
                Math.max((light2 >> 20) & 0xF, (light3 >> 20) & 0xF));
        // skyDarken lowers the sky level, with the initial -1 treated as 0 and the result floored
        // at 0, so sky 15 with skyDarken 11 gives 4.
        sky = Math.max(0, sky - Math.max(0, skyDarken));

        return new Tint(
                RgbLightMath.factor(RgbLightMath.red(rgb), rgb, block, sky),
                RgbLightMath.factor(RgbLightMath.green(rgb), rgb, block, sky),
                RgbLightMath.factor(RgbLightMath.blue(rgb), rgb, block, sky),
                RgbLightMath.maximum(rgb));
    }
}
