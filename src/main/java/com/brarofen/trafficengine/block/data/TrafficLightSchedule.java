package com.brarofen.trafficengine.block.data;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

/**
 * Phases of lit colours (a TrafficLightColor mask), each held for a number of ticks and optionally
 * blinking, run in a loop from a start game time; plus the trigger that starts and stops it.
 */
public class TrafficLightSchedule {
    public record Phase(int colors, int duration, boolean blink) {}

    private TrafficLightTrigger trigger = TrafficLightTrigger.REDSTONE;
    private final List<Phase> phases = new ArrayList<>();
    private boolean running;
    private int phase;
    private long phaseStart = -1;

    /** Red 5 s, red and yellow 1 s, green 5 s, yellow 2 s. */
    public TrafficLightSchedule() {
        phases.add(new Phase(1 << TrafficLightColor.RED.ordinal(), 100, false));
        phases.add(new Phase(1 << TrafficLightColor.RED.ordinal() | 1 << TrafficLightColor.YELLOW.ordinal(), 20, false));
        phases.add(new Phase(1 << TrafficLightColor.GREEN.ordinal(), 100, false));
        phases.add(new Phase(1 << TrafficLightColor.YELLOW.ordinal(), 40, false));
    }

    public static <E> E byIndex(E[] values, int index) {
        return values[index >= 0 && index < values.length ? index : 0];
    }

    public TrafficLightTrigger getTrigger() {
        return trigger;
    }

    public void setTrigger(TrafficLightTrigger trigger) {
        this.trigger = trigger;
    }

    /** The list itself; editors change it in place. */
    public List<Phase> getPhases() {
        return phases;
    }

    public boolean isRunning() {
        return running;
    }

    public long getPhaseStart() {
        return phaseStart;
    }

    /** The running phase, or null when stopped. */
    public Phase current() {
        return running && phase < phases.size() ? phases.get(phase) : null;
    }

    public void start(long now) {
        running = !phases.isEmpty();
        phase = 0;
        phaseStart = running ? now : -1;
    }

    public void stop() {
        running = false;
        phase = 0;
        phaseStart = -1;
    }

    /**
     * Steps over every phase that has ended by now. Returns how often the last phase was passed, or
     * -1 when the phase did not change.
     */
    public int advance(long now) {
        if (current() == null) return -1;
        int wraps = -1;
        while (now - phaseStart >= phases.get(phase).duration()) {
            phaseStart += phases.get(phase).duration();
            phase = (phase + 1) % phases.size();
            wraps = Math.max(wraps, 0) + (phase == 0 ? 1 : 0);
        }
        return wraps;
    }

    public long remainingTicks(long now) {
        Phase current = current();
        return current == null ? 0 : phaseStart + current.duration() - now;
    }

    /** Copies trigger and phases, not the run state. */
    public TrafficLightSchedule copy() {
        TrafficLightSchedule copy = new TrafficLightSchedule();
        copy.setup(this);
        return copy;
    }

    public void setup(TrafficLightSchedule source) {
        trigger = source.trigger;
        phases.clear();
        phases.addAll(source.phases);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        int[] data = new int[phases.size() * 3];
        for (int i = 0; i < phases.size(); i++) {
            data[i * 3] = phases.get(i).colors();
            data[i * 3 + 1] = phases.get(i).duration();
            data[i * 3 + 2] = phases.get(i).blink() ? 1 : 0;
        }
        tag.m_128405_("trigger", trigger.ordinal());
        tag.m_128385_("phases", data);
        tag.m_128379_("running", running);
        tag.m_128405_("phase", phase);
        tag.m_128356_("phase_start", phaseStart);
        return tag;
    }

    /** A tag without phases keeps the defaults. Durations are at least 1 tick. */
    public void load(CompoundTag tag) {
        trigger = byIndex(TrafficLightTrigger.values(), tag.m_128451_("trigger"));
        if (tag.m_128441_("phases")) {
            int[] data = tag.m_128465_("phases");
            phases.clear();
            for (int i = 0; i + 2 < data.length; i += 3) phases.add(new Phase(data[i], Math.max(1, data[i + 1]), data[i + 2] != 0));
        }
        phase = tag.m_128451_("phase");
        running = tag.m_128471_("running") && phase < phases.size();
        phaseStart = running ? tag.m_128454_("phase_start") : -1;
    }

    public static ListTag saveAll(List<TrafficLightSchedule> schedules) {
        ListTag list = new ListTag();
        for (TrafficLightSchedule schedule : schedules) list.add(schedule.save());
        return list;
    }

    /** Never empty: a missing list gives one default schedule. */
    public static List<TrafficLightSchedule> loadAll(ListTag list) {
        List<TrafficLightSchedule> schedules = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TrafficLightSchedule schedule = new TrafficLightSchedule();
            schedule.load(list.m_128728_(i));
            schedules.add(schedule);
        }
        if (schedules.isEmpty()) schedules.add(new TrafficLightSchedule());
        return schedules;
    }
}
