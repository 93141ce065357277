/*
 * Single-constant enum; toServer() is how callers name where a packet goes.
 */
package com.brarofen.trafficengine.network;

public enum NetworkDirection {
    TO_SERVER;

    public static NetworkDirection toServer() {
        return TO_SERVER;
    }
}
