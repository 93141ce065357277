/*
 * initEditor lays out the window in a fixed order. First the subclass's initSettings adds its
 * buttons and fixes the schedule. Then one row is built per phase that fits above the bottom bar,
 * and last come Add phase, Discard and Save. Every choice() button runs its action and then
 * rebuilds, so each row's state is read again from the schedule. Phase edits never change a Phase:
 * each one puts a new record into its place in getPhases(). m_7379_ sends the subclass's packet at
 * most once, and not after Discard.
 */
package com.brarofen.trafficengine.client.screen;

import com.brarofen.trafficengine.block.data.TrafficLightColor;
import com.brarofen.trafficengine.block.data.TrafficLightSchedule;
import com.brarofen.trafficengine.client.gui.ScaledTrafficEngineScreen;
import com.brarofen.trafficengine.client.gui.components.TEButton;
import com.brarofen.trafficengine.client.gui.components.TEIntegerSlider;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Editor of a schedule's phases: per phase the lit colours, the length (0.5 to 60 s), blinking,
 * and removal. Subclasses add their settings above the phases and send their one packet when the
 * screen closes, unless Discard was pressed.
 */
public abstract class TrafficLightScheduleScreen extends ScaledTrafficEngineScreen {
    protected static final String KEY = "gui.trafficengine.traffic_light.";
    /**
     * The y of the bottom button row, measured from the window top. The phase rows must end 4
     * above it.
     */
    private static final int BOTTOM = 306;
    protected TrafficLightSchedule schedule;
    /**
     * Absolute y of the first phase row. The render method needs it, together with rows, to draw
     * the row numbers.
     */
    private int phasesTop;
    private int rows;
    /**
     * Set by the first send, so a second call to m_7379_ does not send again.
     */
    private boolean saved;
    private boolean discard;

    protected TrafficLightScheduleScreen(Component title) {
        super(title);
    }

    protected static Component name(String group, Enum<?> value) {
        // Builds a key from the group and the lower-cased constant. For example, group "model" and
        // constant FOO_BAR give "gui.trafficengine.traffic_light.model.foo_bar".
        return Component.m_237115_(KEY + group + "." + value.name().toLowerCase(Locale.ROOT));
    }

    protected static Component text(String key, Object... args) {
        return Component.m_237110_(KEY + key, args);
    }

    protected static <E extends Enum<E>> E next(E value) {
        E[] values = value.getDeclaringClass().getEnumConstants();
        // The last constant wraps to the first.
        return values[(value.ordinal() + 1) % values.length];
    }

    /** A button that runs the action and rebuilds the editor. */
    protected void choice(int x, int y, int width, Component caption, boolean selected, Runnable action) {
        m_142416_(new TEButton(x, y, width, 20, caption, b -> {
            action.run();
            refreshEditor();
        }).selected(selected));
    }

    /** Adds the settings and returns the y, from the window top, where the phase rows begin. */
    protected abstract int initSettings();

    /** The colours a phase can light. */
    protected abstract List<TrafficLightColor> phaseColors();

    protected abstract void send();

    @Override
    protected void initEditor() {
        layoutWindow(592, 336);
        addCloseButton();
        // initSettings has to run before schedule is read, because the controller screen picks the
        // schedule inside it.
        phasesTop = top + initSettings();
        List<TrafficLightSchedule.Phase> phases = schedule.getPhases();
        // The number of rows that fit. With settings returning 100, (306 - 4 - 100) / 24 = 8 rows.
        // With 124, it is 7.
        int max = (top + BOTTOM - 4 - phasesTop) / 24;
        // Phases beyond max get no row, but they stay in the schedule and are still sent.
        rows = Math.min(phases.size(), max);
        for (int i = 0; i < rows; i++) {
            int row = i;
            int y = phasesTop + i * 24;
            TrafficLightSchedule.Phase phase = phases.get(i);
            int x = left + 40;
            for (TrafficLightColor color : phaseColors()) {
                // Each colour owns the bit of its ordinal in the phase's colours mask. A click
                // flips only that bit with XOR.
                int bit = 1 << color.ordinal();
                choice(x, y, 48, name("color", color), (phase.colors() & bit) != 0, () -> {
                    // Reads the record at row again rather than the captured phase, so it keeps
                    // changes such as slider moves, which do not rebuild the editor.
                    TrafficLightSchedule.Phase p = phases.get(row);
                    phases.set(row, new TrafficLightSchedule.Phase(p.colors() ^ bit, p.duration(), p.blink()));
                });
                x += 52;
            }
            // The label is t / 20 seconds, plus ".5" when t is not a multiple of 20. For example,
            // 130 shows "6.5 s" and 120 shows "6 s".
            m_142416_(new TEIntegerSlider(left + 356, y, 150, 10, 1200, 10, phase.duration(),
                    t -> Component.m_237113_(t / 20 + (t % 20 == 0 ? "" : ".5") + " s"), t -> {
                // The slider does not go through choice(), so moving it changes the phase without
                // rebuilding the editor.
                TrafficLightSchedule.Phase p = phases.get(row);
                phases.set(row, new TrafficLightSchedule.Phase(p.colors(), t, p.blink()));
            }));
            choice(left + 510, y, 40, text("blink"), phase.blink(), () -> {
                TrafficLightSchedule.Phase p = phases.get(row);
                phases.set(row, new TrafficLightSchedule.Phase(p.colors(), p.duration(), !p.blink()));
            });
            // Later phases move up one index, and the rebuild renumbers them.
            choice(left + 554, y, 22, Component.m_237113_("×"), false, () -> phases.remove(row));
        }
        // A phase can be added only if its row will fit. A new phase lights no colour, has
        // duration 100 (shown as 5 s) and does not blink.
        if (phases.size() < max) {
            choice(left + 16, top + BOTTOM, 120, text("add_phase"), false, () -> phases.add(new TrafficLightSchedule.Phase(0, 100, false)));
        }
        m_142416_(new TEButton(left + windowWidth - 202, top + BOTTOM, 90, 20, text("discard"), b -> {
            discard = true;
            // The flag has to be set before closing, so that m_7379_ skips the send.
            m_7379_();
        }));
        // Save only closes the screen; the packet goes out in m_7379_.
        m_142416_(new TEButton(left + windowWidth - 106, top + BOTTOM, 90, 20, text("save"), b -> m_7379_()).primary());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        beginWindow(g);
        for (int i = 0; i < rows; i++) {
            // The labels "#1", "#2" and so on sit 6 below the top of each phase row.
            g.m_280614_(f_96547_, Component.m_237113_("#" + (i + 1)), left + 18, phasesTop + 6 + i * 24, 0xFFC3CDCE, false);
        }
        finishWindow(g, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        // Every close sends, except one that comes after Discard. The saved flag stops a repeat.
        if (!saved && !discard) {
            saved = true;
            send();
        }
        super.m_7379_();
    }
}
