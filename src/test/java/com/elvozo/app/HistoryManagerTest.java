/*
 * One Robolectric test adds two spaces to the app's HistoryManager. It then builds a second
 * HistoryManager over a new HistoryDatabase record list and checks that it lists both spaces,
 * newest first.
 */
package com.elvozo.app;

import static org.junit.Assert.assertEquals;

import com.elvozo.app.history.HistoryDatabase;
import com.elvozo.domain.Space;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Viewed spaces are recorded in the history store and listed back, newest first, by a history
 * made after a restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ElvozoShell.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HistoryManagerTest {

    @BeforeClass
    public static void standIn() {
        ApiStandIn.start();
    }

    @Test
    public void viewedSpacesAreListedBackAfterRestart() throws Exception {
        HistoryManager history = ElvozoApplication.getElvozoApplication().getConfig();
        history.addItem(new Space("1001", null, "1", null, null, null, "Bright white kitchen"));
        // The 5 ms pause keeps the two additions apart in time, which the newest-first check below
        // relies on.
        Thread.sleep(5);
        history.addItem(new Space("1003", null, "1", null, null, null, "Blue tiled bathroom"));
        assertEquals(2, history.getItems().size());

        // A fresh database over the application context must read what the first manager stored,
        // as after a restart.
        HistoryManager restarted = new HistoryManager(new HistoryDatabase(RuntimeEnvironment.getApplication()).createRecordList());
        assertEquals(2, restarted.getItems().size());
        assertEquals("1003", restarted.getItems().get(0).getId());
        assertEquals("Blue tiled bathroom", restarted.getItems().get(0).getTitle());
    }
}
