package com.brarofen.trafficengine.block.data;

/** Symbol on every lens of a light; NONE is a plain round lamp. */
public enum TrafficLightIcon { NONE, LEFT, STRAIGHT, RIGHT, PEDESTRIAN, BICYCLE }
