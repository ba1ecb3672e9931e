package com.elvozo.app.analytics;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvozo.app.ApiStandIn;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.ElvozoShell;
import com.elvozo.stub.api.ApiStubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Analytics: a tracked event is enriched, kept in the SQLite event store, sent as a batch to the API when
 * the app shuts down, and deleted once the API acknowledged it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AnalyticsPipelineTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void standIn() {
        server = ApiStandIn.start();
    }

    private static int storedEvents() {
        SQLiteDatabase db = new EventDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM events", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void eventsAreStoredSentInABatchAndRemovedWhenAcknowledged() throws Exception {
        ElvozoApplication app = ElvozoApplication.getElvozoApplication();
        final int batchesBefore = server.state().analyticsBatches().size();
        AnalyticsEvent event = new AnalyticsEvent("UnitProbe");
        event.Action = "probe-action";
        app.trackEvent(event);

        // trackEvent must fill TimeStamp and ABTests before it returns, since both are checked
        // right after the call.
        assertNotNull(event.TimeStamp);
        assertNotNull(event.ABTests);
        // At least one, not exactly one: other events the app tracked may be stored as well.
        assertTrue(storedEvents() >= 1);

        app.shutdown();
        ApiStandIn.waitFor(() -> server.state().analyticsBatches().size() > batchesBefore);
        // The newest batch is the one expected to carry the probe action.
        String batch = server.state().analyticsBatches().get(server.state().analyticsBatches().size() - 1);
        assertTrue(batch.contains("probe-action"));
        ApiStandIn.waitFor(() -> storedEvents() == 0);
    }
}
