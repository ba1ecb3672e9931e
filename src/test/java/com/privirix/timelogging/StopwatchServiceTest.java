package com.privirix.timelogging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

        binder.initStopwatch(5, ticks::add, "Morgan Kitchen", "running");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList(5L, 6L, 7L), ticks);

        binder.pauseStopWatch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList(5L, 6L, 7L, 8L), ticks);

        binder.resumeStopwatch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Long.valueOf(8L), ticks.get(ticks.size() - 1));
    }
}
