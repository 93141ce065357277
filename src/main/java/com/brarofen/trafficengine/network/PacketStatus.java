package com.brarofen.trafficengine.network;

/** OK for a packet built to send or read whole; ERROR for one whose data could not be read. */
public enum PacketStatus { OK, ERROR }
