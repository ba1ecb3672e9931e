/*
 * Tests StopwatchService through the binder returned by onBind, advancing time by idling the main
 * looper for fixed durations. initStopwatch takes a starting value, a callback for each tick, a
 * title and a state. The callback appends each tick to a list, and the list's exact contents are
 * then checked.
 */
package com.privirix.timelogging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StopwatchServiceTest {

    @Test
    public void aRunningStopwatchTicksEverySecondAndStopsOnPause() {
        StopwatchService service = Robolectric.buildService(StopwatchService.class).create().get();
        StopwatchService.StopwatchBinder binder = (StopwatchService.StopwatchBinder) service.onBind(new Intent());
        List<Long> ticks = new ArrayList<>();

        // Starting at 5 in the running state, three seconds of idling give 5, 6 and 7: the first
        // value comes at once, then one more per second.
        binder.initStopwatch(5, ticks::add, "Morgan Kitchen", "running");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList(5L, 6L, 7L), ticks);

        binder.pauseStopWatch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After pause the list gains only 8, then stays unchanged through three seconds.
        assertEquals(Arrays.asList(5L, 6L, 7L, 8L), ticks);

        binder.resumeStopwatch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second after resume, the last value is still 8.
        assertEquals(Long.valueOf(8L), ticks.get(ticks.size() - 1));
    }

    @Test
    public void aDestroyedServiceTicksNoMore() {
        ServiceController<StopwatchService> controller = Robolectric.buildService(StopwatchService.class).create();
        StopwatchService.StopwatchBinder binder = (StopwatchService.StopwatchBinder) controller.get().onBind(new Intent());
        List<Long> ticks = new ArrayList<>();

        binder.initStopwatch(5, ticks::add, "Morgan Kitchen", "running");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second only 5 has been delivered, and destroying the service stops any further
        // ticks.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList(5L), ticks);
    }

    @Test
    public void initWithAPausedStateStopsTheTicksOfTheRunningOne() {
        StopwatchService service = Robolectric.buildService(StopwatchService.class).create().get();
        StopwatchService.StopwatchBinder binder = (StopwatchService.StopwatchBinder) service.onBind(new Intent());
        List<Long> ticks = new ArrayList<>();

        binder.initStopwatch(5, ticks::add, "Morgan Kitchen", "running");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Re-initialising with value 20 in the paused state stops the running ticks and delivers
        // nothing itself, so the list stays at 5 and 6.
        binder.initStopwatch(20, ticks::add, "Morgan Kitchen", "paused");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList(5L, 6L), ticks);
    }
}
