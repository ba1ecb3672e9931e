/*
 * One Robolectric test drives MainActivity through its lifecycle while watching the app's
 * ActivityLifecycleTracker and ApiStandIn's server. It checks that the app stays in the foreground
 * while the activity runs and just after it stops. It then waits for the delayed switch to the
 * background and for a new analytics batch containing "AppBackground".
 */
package com.elvozo.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvozo.app.activity.MainActivity;
import com.elvozo.stub.api.ApiStubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The app is in the foreground while an activity is resumed, and reports going to the
 * background (its analytics batch is then sent) two seconds after the last one stopped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivityLifecycleTrackerTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void standIn() {
        server = ApiStandIn.start();
    }

    @Test
    public void backgroundIsReportedAfterTheLastActivityStops() throws Exception {
        final ActivityLifecycleTracker tracker = ElvozoApplication.getElvozoApplication().getStateStore();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(tracker.isInBackground());

        // Counting batches first makes index batches the first batch sent after the stop, whatever
        // startup sent earlier.
        final int batches = server.state().analyticsBatches().size();
        controller.pause().stop();
        // The app still counts as foreground right after the stop, because the switch is delayed.
        assertFalse(tracker.isInBackground());
        ApiStandIn.waitFor(tracker::isInBackground);
        ApiStandIn.waitFor(() -> server.state().analyticsBatches().size() > batches);
        assertTrue(server.state().analyticsBatches().get(batches).contains("AppBackground"));
    }
}
