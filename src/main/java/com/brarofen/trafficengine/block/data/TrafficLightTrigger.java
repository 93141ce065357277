package com.brarofen.trafficengine.block.data;

/**
 * What runs a schedule: REDSTONE while powered, ALWAYS without end, REQUEST one cycle per request of
 * a linked request button (controllers only).
 */
public enum TrafficLightTrigger { REDSTONE, ALWAYS, REQUEST }
