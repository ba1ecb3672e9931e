/*
 * Checks that a file created in the public Pictures/Screenshots folder while a MainActivity
 * subclass is resumed leads to a call of onScreenshotTaken with the file name. It also checks that
 * an analytics event naming ScreenshotTaken ends up in the event database. The subclass records
 * each reported value before passing it on. Stored events are counted with a LIKE query on the
 * events table. Both checks go through ApiStandIn.waitFor, since the report need not arrive within
 * createNewFile.
 */
package com.elvozo.app.activity;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.elvozo.app.ApiStandIn;
import com.elvozo.app.ElvozoShell;
import com.elvozo.app.analytics.EventDatabase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * While an activity of the app is in front, a new file in the screenshot folder is reported to
 * it (the screenshot callbacks the application registers watch the folder).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ScreenshotDetectionTest {

    /** The launcher activity, noting what it is told. */
    public static class ReportedActivity extends MainActivity {
        /**
         * Holds each reported value in call order; the test reads the first.
         */
        final List<String> screenshots = new ArrayList<String>();

        @Override
        public void onScreenshotTaken(String uri) {
            screenshots.add(uri);
            super.onScreenshotTaken(uri);
        }
    }

    @BeforeClass
    public static void standIn() {
        ApiStandIn.start();
    }

    private static int storedEvents(String name) {
        SQLiteDatabase db = new EventDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase();
        // Matches rows whose event text contains the name wrapped in double quotes, so a longer
        // name that merely contains ScreenshotTaken does not count.
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM events WHERE event LIKE ?", new String[]{"%\"" + name + "\"%"})) {
            // COUNT(*) without GROUP BY always yields one row, so moveToFirst finds it even when
            // nothing matches.
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void aNewScreenshotIsReportedToTheActivityInFront() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
        // The folder exists before the activity is created.
        folder.mkdirs();
        // create, start and resume without visible: the activity only needs to be in front, not
        // drawn.
        final ReportedActivity activity = Robolectric.buildActivity(ReportedActivity.class).create().start().resume().get();

        // The value asserted below is this bare file name, not a full path.
        new File(folder, "Screenshot_1.png").createNewFile();

        ApiStandIn.waitFor(() -> !activity.screenshots.isEmpty());
        assertEquals("Screenshot_1.png", activity.screenshots.get(0));
        // and the activity reports it to analytics
        ApiStandIn.waitFor(() -> storedEvents("ScreenshotTaken") > 0);
    }
}
