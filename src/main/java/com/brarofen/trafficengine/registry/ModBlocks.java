/*
 * Registers every block of the mod in one deferred register and records groups of them in static
 * maps and a list. Most blocks go through block(), which also queues a same-named BlockItem in
 * ModItems.ITEMS. The static initializer runs roads() for each road type except NONE, and that
 * registers the surface variants without items. Java runs static initializers in textual order, so
 * the maps and the COLORED_BLOCKS list must stay declared above the first call to colored() or
 * roads(); moved lower, they would still be null when those calls run.
 */
package com.brarofen.trafficengine.registry;

import com.brarofen.trafficengine.TrafficEngine;
import com.brarofen.trafficengine.block.*;
import com.brarofen.trafficengine.block.data.LedDeviceType;
import com.brarofen.trafficengine.block.data.RoadType;
import com.brarofen.trafficengine.block.entity.HouseNumberSignBlockEntity;
import com.brarofen.trafficengine.block.entity.StreetSignBlockEntity;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public final class ModBlocks {
    /**
     * All blocks of this class go into this register under the mod id. block() and the direct
     * BLOCKS.register calls both feed it.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(TrafficEngine.MOD_ID, Registries.f_256747_);

    // road painting
    /** Road surfaces by registry name: "<type>", "<type>_slope", "<type>_pattern_<n>" and "<type>_slope_pattern_<n>" (n 0..317). */
    public static final Map<String, RegistrySupplier<Block>> ROAD_BLOCKS = new HashMap<>();
    /**
     * Filled by roads() with one entry per road type other than NONE, so looking up NONE returns
     * null.
     */
    public static final Map<RoadType, RegistrySupplier<Block>> CONNECTED_ROADS = new EnumMap<>(RoadType.class);
    /**
     * Filled the same way as CONNECTED_ROADS, with the slope variant for each type.
     */
    public static final Map<RoadType, RegistrySupplier<Block>> CONNECTED_SLOPES = new EnumMap<>(RoadType.class);
    /** Blocks whose block entity is a ColoredBlockEntity. */
    public static final List<RegistrySupplier<Block>> COLORED_BLOCKS = new ArrayList<>();
    /**
     * The curb is built for RoadType.ASPHALT only, and its slope takes no road type at all.
     */
    public static final RegistrySupplier<Block> ASPHALT_CURB = block("asphalt_curb", () -> new AsphaltCurb(RoadType.ASPHALT));
    public static final RegistrySupplier<Block> ASPHALT_CURB_SLOPE = block("asphalt_curb_slope", AsphaltCurbSlope::new);
    /**
     * colored() runs here during field initialization, so it depends on COLORED_BLOCKS already
     * being set by the line above.
     */
    public static final RegistrySupplier<Block> RUBBER_SPEED_BUMP = colored(block("rubber_speed_bump", AsphaltSpeedBumpBlock::new));

    static {
        // Each non-NONE type registers 2 + 2 × 318 + 2 = 640 blocks. Only the base and slope get
        // items, because those are the only two that go through block().
        for (RoadType type : RoadType.values())
            if (type != RoadType.NONE) roads(type);
    }

    /** A road type's base block and slope (with items), its painted patterns and its connected blocks. */
    private static void roads(RoadType type) {
        // The type's own name is the stem of every id registered below. For example, a stem "x"
        // gives "x", "x_slope", "x_pattern_0" … "x_pattern_317", and "connected_x".
        String name = type.getRoadType();
        ROAD_BLOCKS.put(name, block(name, () -> new AsphaltBlock(type)));
        ROAD_BLOCKS.put(name + "_slope", block(name + "_slope", () -> new AsphaltSlope(type)));
        // The bound 318 yields pattern indices 0..317 for both the flat and the slope series.
        for (int n = 0; n < 318; n++) {
            // Because the constructor sits in a lambda, type.getBlock() is evaluated when the
            // registry runs the supplier, not during this loop.
            ROAD_BLOCKS.put(name + "_pattern_" + n, colored(BLOCKS.register(name + "_pattern_" + n, () -> new PaintedAsphaltBlock(type, type.getBlock()))));
            ROAD_BLOCKS.put(name + "_slope_pattern_" + n, colored(BLOCKS.register(name + "_slope_pattern_" + n, () -> new PaintedAsphaltSlope(type, type.getSlope()))));
        }
        // The connected variants are registered without items and are also added to
        // COLORED_BLOCKS.
        CONNECTED_ROADS.put(type, colored(BLOCKS.register("connected_" + name, () -> new ConnectedRoadBlock(type))));
        CONNECTED_SLOPES.put(type, colored(BLOCKS.register("connected_" + name + "_slope", () -> new ConnectedRoadSlopeBlock(type))));
    }

    /**
     * Appends the supplier and returns the same one, so a registration can be wrapped inline.
     * Calling it twice on one supplier adds it twice.
     */
    private static RegistrySupplier<Block> colored(RegistrySupplier<Block> block) {
        COLORED_BLOCKS.add(block);
        return block;
    }

    // traffic lights
    public static final RegistrySupplier<Block> TRAFFIC_LIGHT = block("traffic_light", TrafficLightBlock::new);
    public static final RegistrySupplier<Block> TRAFFIC_LIGHT_CONTROLLER = block("traffic_light_controller", TrafficLightControllerBlock::new);
    public static final RegistrySupplier<Block> TRAFFIC_LIGHT_REQUEST_BUTTON = block("traffic_light_request_button", TrafficLightRequestButtonBlock::new);
    public static final RegistrySupplier<Block> HORIZONTAL_TRAFFIC_LIGHT = block("horizontal_traffic_light", HorizontalTrafficLightBlock::new);

    // signs and furniture
    public static final RegistrySupplier<Block> TRAFFIC_SIGN_POST = block("traffic_sign_post", TrafficSignPostBlock::new);
    public static final RegistrySupplier<Block> TRAFFIC_SIGN = block("traffic_sign", TrafficSignBlock::new);
    public static final RegistrySupplier<Block> DOUBLE_SIDED_TRAFFIC_SIGN = block("double_sided_traffic_sign", DoubleSidedTrafficSignBlock::new);
    public static final RegistrySupplier<Block> HOUSE_NUMBER_SIGN = block("house_number_sign", () -> new PaintableSignBlock(HouseNumberSignBlockEntity::new));
    public static final RegistrySupplier<Block> STREET_SIGN = block("street_sign", () -> new PaintableSignBlock(StreetSignBlockEntity::new));
    public static final RegistrySupplier<Block> TOWN_SIGN = block("town_sign", TownSignBlock::new);
    public static final RegistrySupplier<Block> LED_LIGHT = block("led_light", () -> new LedDeviceBlock(LedDeviceType.LED_LIGHT));
    public static final RegistrySupplier<Block> TRAFFIC_DISPLAY = block("traffic_display", () -> new LedDeviceBlock(LedDeviceType.TRAFFIC_DISPLAY));
    public static final RegistrySupplier<Block> LARGE_TRAFFIC_DISPLAY = block("large_traffic_display", () -> new LedDeviceBlock(LedDeviceType.LARGE_TRAFFIC_DISPLAY));
    public static final RegistrySupplier<Block> FLUORESCENT_TUBE_LAMP = block("fluorescent_tube_lamp", FluorescentTubeLampBlock::new);
    public static final RegistrySupplier<Block> BOOM_BARRIER = block("boom_barrier", BoomBarrierBlock::new);
    /**
     * Registered through BLOCKS directly, so unlike its neighbours it gets no BlockItem.
     */
    public static final RegistrySupplier<Block> BOOM_BARRIER_PART = BLOCKS.register("boom_barrier_part", BoomBarrierPartBlock::new);
    public static final RegistrySupplier<Block> HIGHWAY_SIGN = block("highway_sign", () -> new RoadInformationSignBlock(RoadInformationSignBlock.Kind.HIGHWAY));
    public static final RegistrySupplier<Block> DIRECTION_SIGN = block("direction_sign", () -> new RoadInformationSignBlock(RoadInformationSignBlock.Kind.DIRECTION));
    public static final RegistrySupplier<Block> VARIABLE_SPEED_SIGN = block("variable_speed_sign", () -> new RoadInformationSignBlock(RoadInformationSignBlock.Kind.VARIABLE_SPEED));
    public static final RegistrySupplier<Block> TRAFFIC_POLE_BASE = block("traffic_pole_base", TrafficPoleBaseBlock::new);
    public static final RegistrySupplier<Block> TRAFFIC_ISLAND_BOLLARD = block("traffic_island_bollard", TrafficIslandBollardBlock::new);
    /**
     * The registry id here is "reflector", not the field name. MigrationTest shows that saved
     * "road_reflector" ids resolve to this block.
     */
    public static final RegistrySupplier<Block> DELINEATOR = block("reflector", () -> new DelineatorBlock(false));
    /**
     * The true argument is the only difference from DELINEATOR, and the id is "small_reflector".
     */
    public static final RegistrySupplier<Block> SMALL_DELINEATOR = block("small_reflector", () -> new DelineatorBlock(true));
    public static final RegistrySupplier<Block> ROAD_SALT = block("road_salt", RoadSaltBlock::new);
    public static final RegistrySupplier<Block> SIDEWALK_SLOPE = block("sidewalk_slope", SidewalkSlopeBlock::new);
    public static final RegistrySupplier<Block> SPEED_BUMP = block("speed_bump", () -> new SpeedBumpBlock(bump()));
    /**
     * The two boxes have the same 10 × 14 footprint turned 90 degrees: x 3..13 with z 1..15, and x
     * 1..15 with z 3..13, both from 0 to 1.5 high.
     */
    public static final RegistrySupplier<Block> SPEED_CUSHION = block("speed_cushion", () -> new CustomSpeedBumpBlock(bump(),
            Block.m_49796_(3, 0, 1, 13, 1.5, 15), Block.m_49796_(1, 0, 3, 15, 1.5, 13)));

    /**
     * Only static members, so there are no instances.
     */
    private ModBlocks() {
    }

    /**
     * Builds a new Properties object on each call, so SPEED_BUMP and SPEED_CUSHION do not share
     * one builder.
     */
    private static BlockBehaviour.Properties bump() {
        return BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283818_).m_60978_(1.5f).m_60918_(SoundType.f_56742_).m_60955_();
    }

    /** Registers a block with its block item. */
    public static <T extends Block> RegistrySupplier<T> block(String name, Supplier<T> block) {
        // The returned supplier is captured by the item lambda below and also handed back to the
        // caller.
        RegistrySupplier<T> supplier = BLOCKS.register(name, block);
        // The item lambda calls supplier.get(), so it works only if the block is registered by the
        // time the item supplier runs. The item takes the same name as the block.
        ModItems.ITEMS.register(name, () -> new BlockItem(supplier.get(), new Item.Properties()));
        return supplier;
    }
}
