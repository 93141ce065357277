package com.brarofen.trafficengine.block.data;

import com.brarofen.trafficengine.data.PaintColor;

/** A block entity that stores a paint colour and syncs it to clients when set. */
public interface IColorBlockEntity {
    PaintColor getColor();

    void setColor(PaintColor color);
}
