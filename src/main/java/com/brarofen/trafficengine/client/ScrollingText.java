package com.brarofen.trafficengine.client;

import java.util.function.ToIntFunction;

/** Marquee maths: text enters at the right edge of a window and leaves at the left, then repeats. */
public final class ScrollingText {
    private ScrollingText() {
    }

    /** The part of the text inside the window and where it starts, x from the window's left edge. */
    public record Window(String text, float x) {
    }

    /** The window at a time in ticks, moving speed units per tick. */
    public static Window window(String text, ToIntFunction<String> widthOf, float visibleWidth, double time, float speed) {
        int width = widthOf.applyAsInt(text);
        double cycle = width + visibleWidth;
        float start = (float) (visibleWidth - (time * speed % cycle + cycle) % cycle);
        int from = 0;
        float x = start;
        // Drop the characters that have begun to leave on the left.
        while (from < text.length() && x < 0) x = start + widthOf.applyAsInt(text.substring(0, ++from));
        int to = from;
        while (to < text.length() && x + widthOf.applyAsInt(text.substring(from, to + 1)) <= visibleWidth) to++;
        return new Window(text.substring(from, to), x);
    }
}
