package com.brarofen.trafficengine.client.model;

/**
 * Extra data of a block model face, read from its JSON: full-bright ("emissive"), custom corners
 * ("vertices", 12 floats in 0..16 model units) and shading by the placement direction
 * ("straight_shade").
 */
public interface EmissiveFace {
    boolean trafficengine$matchesStraightShade();

    void trafficengine$setMatchesStraightShade(boolean matchesStraightShade);

    float[] trafficengine$getVertices();

    void trafficengine$setVertices(float[] vertices);

    boolean trafficengine$isEmissive();

    void trafficengine$setEmissive(boolean emissive);
}
