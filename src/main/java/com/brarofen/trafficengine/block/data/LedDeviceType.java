package com.brarofen.trafficengine.block.data;

/** An LED device: an 8x8 light, or a text display of displaySize blocks square with messageSlots rows. */
public enum LedDeviceType {
    LED_LIGHT(1, 0), TRAFFIC_DISPLAY(2, 3), LARGE_TRAFFIC_DISPLAY(3, 4);

    private final int displaySize;
    private final int messageSlots;

    LedDeviceType(int displaySize, int messageSlots) {
        this.displaySize = displaySize;
        this.messageSlots = messageSlots;
    }

    public boolean isTrafficDisplay() {
        return this != LED_LIGHT;
    }

    public int getDisplaySize() {
        return displaySize;
    }

    public int getMessageSlots() {
        return messageSlots;
    }
}
