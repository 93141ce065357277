package com.brarofen.trafficengine.block.entity;

import com.brarofen.trafficengine.block.data.IColorBlockEntity;
import com.brarofen.trafficengine.block.data.TrafficLightColor;
import com.brarofen.trafficengine.block.data.TrafficLightIcon;
import com.brarofen.trafficengine.block.data.TrafficLightSchedule;
import com.brarofen.trafficengine.block.data.TrafficLightTrigger;
import com.brarofen.trafficengine.block.data.TrafficLightType;
import com.brarofen.trafficengine.data.PaintColor;
import com.brarofen.trafficengine.registry.ModBlockEntities;

import java.util.Collection;
import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A traffic light head: the colour of each lamp slot, icon, type and paint, its own schedule, and
 * the colours lit now. They are lit by the own schedule or by a linked controller; a stopped light
 * is dark. A blinking phase is dark every second 10 ticks from its start.
 */
public class TrafficLightBlockEntity extends SyncedBlockEntity implements IColorBlockEntity {
    private static final int BLINK_TICKS = 10;
    private final TrafficLightColor[] slots = {TrafficLightColor.RED, TrafficLightColor.YELLOW, TrafficLightColor.GREEN, TrafficLightColor.GREEN};
    private TrafficLightIcon icon = TrafficLightIcon.NONE;
    private TrafficLightType type = TrafficLightType.NORMAL;
    private PaintColor color = PaintColor.NONE;
    private final TrafficLightSchedule schedule = new TrafficLightSchedule();
    private EnumSet<TrafficLightColor> enabled = EnumSet.noneOf(TrafficLightColor.class);
    private boolean blink;
    /**
     * Game time the lit colours last changed, -1 when unknown.
     */
    private long phaseStart = -1;
    private boolean powered;

    public TrafficLightBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TRAFFIC_LIGHT_BLOCK_ENTITY.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, TrafficLightBlockEntity be) {
        if (level.f_46443_) return;
        if (!be.schedule.isRunning() && be.schedule.getTrigger() == TrafficLightTrigger.ALWAYS && !be.schedule.getPhases().isEmpty()) {
            be.startSchedule(true);
        } else if (be.schedule.advance(level.m_46467_()) >= 0) {
            be.show(be.schedule.current(), be.schedule.getPhaseStart());
        }
    }

    private long now() {
        return f_58857_ == null ? 0 : f_58857_.m_46467_();
    }

    /** Lights the phase's colours (dark for null) from the given game time and sends them out. */
    private void show(TrafficLightSchedule.Phase phase, long start) {
        enabled = TrafficLightColor.of(phase == null ? 0 : phase.colors());
        blink = phase != null && phase.blink();
        phaseStart = start;
        notifyUpdate();
    }

    /** Restart (true) begins again at the first phase even when running. */
    public void startSchedule(boolean restart) {
        if (!restart && schedule.isRunning()) return;
        schedule.start(now());
        show(schedule.current(), now());
    }

    /** Only a running own schedule turns the light off, so a controller's colours stay. */
    public void stopSchedule() {
        if (!schedule.isRunning()) return;
        schedule.stop();
        show(null, now());
    }

    /** A controller's phase replaces the own schedule; null turns the light off. */
    public void applyControl(TrafficLightSchedule.Phase phase, long start) {
        schedule.stop();
        show(phase, start);
    }

    /** The settings of the config screen; a running schedule starts again with the new phases. */
    public void configure(TrafficLightType type, TrafficLightIcon icon, TrafficLightColor[] slots, TrafficLightSchedule definition) {
        this.type = type;
        this.icon = icon;
        for (int i = 0; i < this.slots.length && i < slots.length; i++) this.slots[i] = slots[i];
        schedule.setup(definition);
        if (schedule.isRunning()) startSchedule(true);
        else notifyUpdate();
    }

    public TrafficLightSchedule getSchedule() {
        return schedule;
    }

    public boolean isPowered() {
        return powered;
    }

    public void setPowered(boolean powered) {
        this.powered = powered;
        m_6596_();
    }

    public Collection<TrafficLightColor> getEnabledColors() {
        return enabled;
    }

    /** With similar, a tram signal counts for the colour it stands for and the other way round. */
    public boolean isColorEnabled(TrafficLightColor color, boolean similar) {
        if (!similar) return enabled.contains(color);
        for (TrafficLightColor lit : enabled) if (lit.isSimilar(color)) return true;
        return false;
    }

    public boolean isScheduleBlinkOff() {
        return blink && phaseStart >= 0 && (now() - phaseStart) / BLINK_TICKS % 2 == 1;
    }

    /** The own schedule runs, so the end of the phase is known. */
    public boolean hasScheduleTiming() {
        return schedule.isRunning();
    }

    /** Whole seconds left, rounded up. */
    public int getScheduleRemainingSeconds() {
        return (int) ((Math.max(0, schedule.remainingTicks(now())) + 19) / 20);
    }

    public long getColorPhaseStart() {
        return phaseStart;
    }

    public TrafficLightType getTLType() {
        return type;
    }

    public TrafficLightIcon getIcon() {
        return icon;
    }

    public int getColorSlotCount() {
        return slots.length;
    }

    public TrafficLightColor getColorOfSlot(int slot) {
        return slot >= 0 && slot < slots.length ? slots[slot] : null;
    }

    @Override
    public PaintColor getColor() {
        return color;
    }

    @Override
    public void setColor(PaintColor color) {
        this.color = color;
        notifyUpdate();
        f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        int[] saved = tag.m_128465_("slots");
        for (int i = 0; i < slots.length && i < saved.length; i++) slots[i] = TrafficLightSchedule.byIndex(TrafficLightColor.values(), saved[i]);
        icon = TrafficLightSchedule.byIndex(TrafficLightIcon.values(), tag.m_128451_("icon"));
        type = TrafficLightSchedule.byIndex(TrafficLightType.values(), tag.m_128451_("type"));
        color = PaintColor.getByIndex(tag.m_128451_("color"));
        schedule.load(tag.m_128469_("schedule"));
        enabled = TrafficLightColor.of(tag.m_128451_("enabled"));
        blink = tag.m_128471_("blink");
        phaseStart = tag.m_128441_("phase_start") ? tag.m_128454_("phase_start") : -1;
        powered = tag.m_128471_("powered");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        int[] saved = new int[slots.length];
        for (int i = 0; i < slots.length; i++) saved[i] = slots[i].ordinal();
        tag.m_128385_("slots", saved);
        tag.m_128405_("icon", icon.ordinal());
        tag.m_128405_("type", type.ordinal());
        tag.m_128405_("color", color.getIndex());
        tag.m_128365_("schedule", schedule.save());
        tag.m_128405_("enabled", TrafficLightColor.mask(enabled));
        tag.m_128379_("blink", blink);
        tag.m_128356_("phase_start", phaseStart);
        tag.m_128379_("powered", powered);
    }
}
