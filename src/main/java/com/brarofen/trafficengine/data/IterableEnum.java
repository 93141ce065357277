package com.brarofen.trafficengine.data;

/** An enum whose next() steps to the following value and wraps from the last to the first. */
public interface IterableEnum<E extends Enum<E>> {
    E[] getValues();

    default E next() {
        E[] values = getValues();
        return values[(((Enum<?>) this).ordinal() + 1) % values.length];
    }
}
