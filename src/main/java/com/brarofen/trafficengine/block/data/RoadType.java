package com.brarofen.trafficengine.block.data;

import com.brarofen.trafficengine.registry.ModBlocks;

import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.world.level.block.Block;

/** Road surfaces. Each type but NONE has a base block, a slope and painted variants in ModBlocks. */
public enum RoadType {
    NONE("none", 0xFF000000), ASPHALT("asphalt", 0xFF3A3B3D), CONCRETE("concrete", 0xFFA9A9A1);

    private final String name;
    private final int color;

    RoadType(String name, int color) {
        this.name = name;
        this.color = color;
    }

    /** The prefix of this type's block names, e.g. "asphalt" in "asphalt_pattern_3". */
    public String getRoadType() {
        return name;
    }

    /** The unpainted surface colour (ARGB), as a map shows it. */
    public int getColor() {
        return color;
    }

    /** The unpainted full block of this type, or null for NONE. */
    public Block getBlock() {
        return block(name);
    }

    /** The unpainted slope of this type, or null for NONE. */
    public Block getSlope() {
        return block(name + "_slope");
    }

    private static Block block(String name) {
        RegistrySupplier<Block> supplier = ModBlocks.ROAD_BLOCKS.get(name);
        return supplier == null ? null : supplier.get();
    }
}
