/*
 * Runs ScheduledTask on the test server's ticks and counts how often each action runs. A task is
 * created with data, the server level, a delay in ticks, a run limit and an action. Returning
 * false from the action stops the task.
 */
package com.brarofen.trafficengine;

import static org.junit.jupiter.api.Assertions.*;

import com.brarofen.trafficengine.util.ScheduledTask;
import java.util.ArrayList;
import java.util.List;
import launch.Game;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Delayed server tasks run on server ticks. */
class ScheduledTaskTest {
    @BeforeEach
    void start() throws Exception { Game.start(); }

    @Test
    void taskRunsEveryDelayTicksAtMostMaxTimes() {
        List<String> runs = new ArrayList<>();
        ScheduledTask.create("sign", Game.server, 3, 2, (data, context) -> runs.add(data + context.iteration() + (context.level() == Game.server)));
        Game.play("tick 2");
        // With delay 3, two ticks are not enough; the third tick runs iteration 0, and the
        // context's level is the server.
        assertEquals(List.of(), runs);
        Game.play("tick");
        assertEquals(List.of("sign0true"), runs);
        Game.play("tick 20");
        // The limit of 2 stops the task after iteration 1, however many ticks follow.
        assertEquals(List.of("sign0true", "sign1true"), runs);
    }

    @Test
    void taskStopsWhenItsActionSaysSoOrTheServerStops() throws Exception {
        int[] runs = new int[3];
        ScheduledTask.create(0, Game.server, 0, 5, (data, context) -> ++runs[0] < 2); // delay 0 runs every tick
        ScheduledTask.create(1, Game.server, 1, 0, (data, context) -> ++runs[1] > 0); // max 0: never
        ScheduledTask.create(2, Game.server, 10, 5, (data, context) -> ++runs[2] > 0);
        Game.play("tick 5");
        Game.start(); // a new world: the last one's server stopped
        Game.play("tick 30");
        // Task 0 returns false on its second run and stops at 2. Task 2 needed ten ticks, but its
        // server stopped after five.
        assertArrayEquals(new int[] {2, 0, 0}, runs);
    }

    @Test
    void aTaskMayScheduleAFollowUpFromItsAction() {
        List<String> runs = new ArrayList<>();
        ScheduledTask.create("first", Game.server, 1, 1, (data, context) -> {
            ScheduledTask.create("second", Game.server, 1, 1, (next, later) -> runs.add(next));
            return runs.add(data);
        });
        Game.play("tick 2");
        // The follow-up created during tick 1 runs on tick 2, one delay later.
        assertEquals(List.of("first", "second"), runs);
    }
}
