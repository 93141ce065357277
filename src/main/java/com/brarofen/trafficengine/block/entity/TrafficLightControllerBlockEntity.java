package com.brarofen.trafficengine.block.entity;

import com.brarofen.trafficengine.block.data.TrafficLightSchedule;
import com.brarofen.trafficengine.block.data.TrafficLightTrigger;
import com.brarofen.trafficengine.registry.ModBlockEntities;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Runs one or more schedules together; each linked light shows the phases of the schedule it is
 * assigned to. The first schedule's trigger starts and stops them all. Request buttons mark a
 * request, served when the first schedule starts or begins a new cycle; under REQUEST a cycle runs
 * only for a request.
 */
public class TrafficLightControllerBlockEntity extends SyncedBlockEntity {
    private List<TrafficLightSchedule> schedules = new ArrayList<>(List.of(new TrafficLightSchedule()));
    /**
     * Linked light positions and the index of their schedule.
     */
    private final Map<BlockPos, Integer> lights = new LinkedHashMap<>();
    private boolean powered;
    private boolean requested;

    public TrafficLightControllerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TRAFFIC_LIGHT_CONTROLLER_BLOCK_ENTITY.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, TrafficLightControllerBlockEntity be) {
        if (level.f_46443_) return;
        TrafficLightTrigger trigger = be.getFirstOrMainSchedule().getTrigger();
        if (!be.isRunning()) {
            if (!be.getFirstOrMainSchedule().getPhases().isEmpty() && (trigger == TrafficLightTrigger.ALWAYS || trigger == TrafficLightTrigger.REQUEST && be.requested)) be.startSchedule(true);
            return;
        }
        long now = level.m_46467_();
        for (int i = 0; i < be.schedules.size(); i++) {
            int wraps = be.schedules.get(i).advance(now);
            if (wraps < 0) continue;
            if (i == 0 && wraps > 0) {
                if (be.requested) {
                    be.requested = false;
                } else if (trigger == TrafficLightTrigger.REQUEST) {
                    be.stopSchedule();
                    return;
                }
            }
            be.push(i);
            be.m_6596_();
        }
    }

    /** Shows the running phase of schedule index (all for -1) on its loaded lights. */
    private void push(int index) {
        lights.forEach((pos, group) -> {
            if ((index < 0 || group == index) && f_58857_.m_7702_(pos) instanceof TrafficLightBlockEntity light) {
                TrafficLightSchedule schedule = schedules.get(Math.min(group, schedules.size() - 1));
                light.applyControl(schedule.current(), schedule.getPhaseStart());
            }
        });
    }

    public boolean isRunning() {
        return getFirstOrMainSchedule().isRunning();
    }

    public TrafficLightSchedule getFirstOrMainSchedule() {
        return schedules.get(0);
    }

    public List<TrafficLightSchedule> getSchedules() {
        return schedules;
    }

    public Map<BlockPos, Integer> getLights() {
        return lights;
    }

    public boolean isPowered() {
        return powered;
    }

    public void setPowered(boolean powered) {
        this.powered = powered;
        m_6596_();
    }

    public boolean isRequested() {
        return requested;
    }

    /** Marks a request; refused when the first schedule has no phases. */
    public boolean request() {
        if (getFirstOrMainSchedule().getPhases().isEmpty()) return false;
        requested = true;
        m_6596_();
        return true;
    }

    /** Restart (true) begins every schedule again even when running; a start serves the request. */
    public void startSchedule(boolean restart) {
        if (!restart && isRunning()) return;
        for (TrafficLightSchedule schedule : schedules) schedule.start(f_58857_.m_46467_());
        requested = false;
        push(-1);
        notifyUpdate();
    }

    public void stopSchedule() {
        if (!isRunning()) return;
        for (TrafficLightSchedule schedule : schedules) schedule.stop();
        push(-1);
        notifyUpdate();
    }

    /** Links a light to the first schedule; false when it was linked already. */
    public boolean link(BlockPos pos) {
        if (lights.putIfAbsent(pos, 0) != null) return false;
        if (isRunning()) push(0);
        notifyUpdate();
        return true;
    }

    /** Unlinks a light and turns it off. */
    public boolean unlink(BlockPos pos) {
        if (lights.remove(pos) == null) return false;
        if (f_58857_.m_7702_(pos) instanceof TrafficLightBlockEntity light) light.applyControl(null, f_58857_.m_46467_());
        notifyUpdate();
        return true;
    }

    /**
     * The settings of the controller screen: the schedules, and for linked lights their schedule
     * index. Running schedules start again.
     */
    public void configure(List<TrafficLightSchedule> definitions, List<BlockPos> positions, int[] groups) {
        boolean running = isRunning();
        while (schedules.size() > definitions.size()) schedules.remove(schedules.size() - 1);
        for (int i = 0; i < definitions.size(); i++) {
            if (i == schedules.size()) schedules.add(new TrafficLightSchedule());
            schedules.get(i).setup(definitions.get(i));
        }
        for (int i = 0; i < positions.size() && i < groups.length; i++) {
            if (lights.containsKey(positions.get(i))) lights.put(positions.get(i), Math.max(0, Math.min(groups[i], schedules.size() - 1)));
        }
        if (running) startSchedule(true);
        else notifyUpdate();
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        schedules = TrafficLightSchedule.loadAll(tag.m_128437_("schedules", 10));
        lights.clear();
        long[] positions = tag.m_128467_("lights");
        int[] groups = tag.m_128465_("groups");
        for (int i = 0; i < positions.length; i++) lights.put(BlockPos.m_122022_(positions[i]), i < groups.length ? groups[i] : 0);
        powered = tag.m_128471_("powered");
        requested = tag.m_128471_("requested");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("schedules", TrafficLightSchedule.saveAll(schedules));
        tag.m_128388_("lights", lights.keySet().stream().mapToLong(BlockPos::m_121878_).toArray());
        tag.m_128385_("groups", lights.values().stream().mapToInt(Integer::intValue).toArray());
        tag.m_128379_("powered", powered);
        tag.m_128379_("requested", requested);
    }
}
