/*
 * Declares each block entity type of the mod in one DeferredRegister, each built by type from a
 * factory and the block suppliers it may sit on. Registration stores lambdas: blocks are resolved
 * from their suppliers only when the register runs them, not when these fields are created. The
 * ModBlocks entries therefore need to resolve by then. One type can serve several blocks, such as
 * the traffic light type for two blocks and the LED device type for three.
 */
package com.brarofen.trafficengine.registry;

import com.brarofen.trafficengine.TrafficEngine;
import com.brarofen.trafficengine.block.entity.*;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ModBlockEntities {
    /**
     * Entries are keyed under TrafficEngine.MOD_ID in the block entity type registry.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(TrafficEngine.MOD_ID, Registries.f_256922_);

    // road painting
    @SuppressWarnings("unchecked")
    public static final RegistrySupplier<BlockEntityType<ColoredBlockEntity>> COLORED_BLOCK_ENTITY = type("colored_block", ColoredBlockEntity::new, ModBlocks.COLORED_BLOCKS.toArray(new Supplier[0]));

    // traffic lights
    public static final RegistrySupplier<BlockEntityType<TrafficLightBlockEntity>> TRAFFIC_LIGHT_BLOCK_ENTITY = type("traffic_light", TrafficLightBlockEntity::new, ModBlocks.TRAFFIC_LIGHT, ModBlocks.HORIZONTAL_TRAFFIC_LIGHT);
    /**
     * Types with a single valid block accept a block entity only at that block.
     */
    public static final RegistrySupplier<BlockEntityType<TrafficLightControllerBlockEntity>> TRAFFIC_LIGHT_CONTROLLER_BLOCK_ENTITY = type("traffic_light_controller", TrafficLightControllerBlockEntity::new, ModBlocks.TRAFFIC_LIGHT_CONTROLLER);
    public static final RegistrySupplier<BlockEntityType<TrafficLightRequestButtonBlockEntity>> TRAFFIC_LIGHT_REQUEST_BUTTON_BLOCK_ENTITY = type("traffic_light_request_button", TrafficLightRequestButtonBlockEntity::new, ModBlocks.TRAFFIC_LIGHT_REQUEST_BUTTON);

    // signs and furniture
    public static final RegistrySupplier<BlockEntityType<TrafficSignBlockEntity>> TRAFFIC_SIGN_BLOCK_ENTITY = type("traffic_sign", TrafficSignBlockEntity::new, ModBlocks.TRAFFIC_SIGN, ModBlocks.DOUBLE_SIDED_TRAFFIC_SIGN);
    public static final RegistrySupplier<BlockEntityType<HouseNumberSignBlockEntity>> HOUSE_NUMBER_SIGN_BLOCK_ENTITY = type("house_number_sign", HouseNumberSignBlockEntity::new, ModBlocks.HOUSE_NUMBER_SIGN);
    public static final RegistrySupplier<BlockEntityType<StreetSignBlockEntity>> STREET_SIGN_BLOCK_ENTITY = type("street_sign", StreetSignBlockEntity::new, ModBlocks.STREET_SIGN);
    public static final RegistrySupplier<BlockEntityType<TownSignBlockEntity>> TOWN_SIGN_BLOCK_ENTITY = type("town_sign", TownSignBlockEntity::new, ModBlocks.TOWN_SIGN);
    /**
     * One type shared by LED_LIGHT, TRAFFIC_DISPLAY and LARGE_TRAFFIC_DISPLAY, so all three use
     * LedDeviceBlockEntity.
     */
    public static final RegistrySupplier<BlockEntityType<LedDeviceBlockEntity>> LED_DEVICE_BLOCK_ENTITY = type("led_device", LedDeviceBlockEntity::new, ModBlocks.LED_LIGHT, ModBlocks.TRAFFIC_DISPLAY, ModBlocks.LARGE_TRAFFIC_DISPLAY);
    public static final RegistrySupplier<BlockEntityType<StreetLampBlockEntity>> STREET_LAMP_BLOCK_ENTITY = type("street_lamp", StreetLampBlockEntity::new, ModBlocks.FLUORESCENT_TUBE_LAMP);
    public static final RegistrySupplier<BlockEntityType<BoomBarrierBlockEntity>> BOOM_BARRIER_BLOCK_ENTITY = type("boom_barrier", BoomBarrierBlockEntity::new, ModBlocks.BOOM_BARRIER);
    /**
     * The highway, direction and variable speed signs all store their settings in
     * RoadInformationSignBlockEntity.
     */
    public static final RegistrySupplier<BlockEntityType<RoadInformationSignBlockEntity>> ROAD_INFORMATION_SIGN_BLOCK_ENTITY = type("road_information_sign", RoadInformationSignBlockEntity::new, ModBlocks.HIGHWAY_SIGN, ModBlocks.DIRECTION_SIGN, ModBlocks.VARIABLE_SPEED_SIGN);
    /**
     * ROAD_SALT gets EmptyBlockEntity as its type.
     */
    public static final RegistrySupplier<BlockEntityType<EmptyBlockEntity>> EMPTY_BLOCK_ENTITY = type("empty", EmptyBlockEntity::new, ModBlocks.ROAD_SALT);

    /**
     * Holder of static fields and the helper only; no instances.
     */
    private ModBlockEntities() {
    }

    /** Registers a block entity type valid for the given blocks. */
    @SafeVarargs
    public static <T extends BlockEntity> RegistrySupplier<BlockEntityType<T>> type(String name, BlockEntityType.BlockEntitySupplier<T> factory, Supplier<? extends Block>... blocks) {
        // The name becomes the registry path under the mod id, for example "traffic_light".
        return BLOCK_ENTITIES.register(name, () -> {
            Block[] valid = new Block[blocks.length];
            // Suppliers are called here, inside the lambda, so a block not yet registered only
            // matters when the register builds this type.
            for (int i = 0; i < blocks.length; i++) valid[i] = blocks[i].get();
            return BlockEntityType.Builder.m_155273_(factory, valid).m_58966_(null);
        });
    }
}
