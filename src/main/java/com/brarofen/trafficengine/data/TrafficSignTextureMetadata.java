package com.brarofen.trafficengine.data;

import com.brarofen.trafficengine.block.data.TrafficSignShape;

import net.minecraft.resources.ResourceLocation;

/**
 * An immutable bundle pairing a texture location with a sign shape, a numeric id, and a short
 * width and height.
 */
public record TrafficSignTextureMetadata(ResourceLocation location, TrafficSignShape shape, int id, short width, short height) {
}
