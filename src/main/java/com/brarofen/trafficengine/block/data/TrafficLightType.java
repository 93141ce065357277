package com.brarofen.trafficengine.block.data;

/** COUNTDOWN shows the seconds left of a red or green phase in a dark lamp. */
public enum TrafficLightType { NORMAL, COUNTDOWN }
