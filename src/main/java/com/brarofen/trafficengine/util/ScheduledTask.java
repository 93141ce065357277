/*
 * Runs callbacks on later server ticks: create adds a task to one shared static list, a post-tick
 * handler advances each task and drops finished ones, and server stop empties the list.
 */
package com.brarofen.trafficengine.util;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.TickEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

/**
 * Server-side delayed task helper.
 */
public final class ScheduledTask<T> {
    private static final List<ScheduledTask<?>> tasks = new ArrayList<>();

    private final T data;
    private final Level level;
    private final int delay;
    private final int max;
    private final BiFunction<T, ScheduledTaskContext, Boolean> action;

    private int ticks;
    private int iteration;

    static {
        // Looping over a copy allows removal mid-loop, and any task an action queues during this
        // pass first counts on the next tick.
        TickEvent.SERVER_POST.register((MinecraftServer server) -> List.copyOf(tasks).forEach(task -> { if (!task.tick()) tasks.remove(task); }));
        LifecycleEvent.SERVER_STOPPED.register((MinecraftServer server) -> tasks.clear());
    }

    private ScheduledTask(T data, Level level, int delay, int max, BiFunction<T, ScheduledTaskContext, Boolean> action) {
        this.data = data;
        this.level = level;
        // At least 1, so the modulo in tick never divides by zero.
        this.delay = Math.max(1, delay);
        this.max = max;
        this.action = action;
    }

    public static <T> void create(T data, Level level, int delay, int max, BiFunction<T, ScheduledTaskContext, Boolean> action) {
        if (max > 0) {
            tasks.add(new ScheduledTask<>(data, level, delay, max, action));
        }
    }

    private boolean tick() {
        if (++ticks % delay != 0) {
            return true;
        }
        boolean keep = action.apply(data, new ScheduledTaskContext(level, iteration));
        // With delay 20 and max 3 the action runs on ticks 20, 40 and 60 with iterations 0 to 2,
        // then the task is dropped; returning false drops it after the current run.
        return ++iteration < max && keep;
    }

    public record ScheduledTaskContext(Level level, int iteration) {}
}
