/*
 * Runs TimeEntryDao against a fresh in-memory Room database for each test. It inserts two entries,
 * reads them back in insertion order, deletes one by its stored id, and finally empties every
 * table.
 */
package com.norvomex.models;

import static org.junit.Assert.assertEquals;

import android.arch.persistence.room.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimeEntryDaoTest {
    private MyDatabase db;

    @Before
    public void open() {
        // Main-thread queries are allowed because the test calls the DAO directly on its own
        // thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MyDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void entriesAreStoredListedAndDeleted() {
        TimeEntryDao dao = db.timeEntryDao();
        dao.insertTimeEntry(new TimeEntry(0, "tt-1", "p-7", "start", 1000L));
        // Both entries pass id 0, yet two rows come back, so the database gives each row its own
        // id; deleteTimeEntry below relies on that id.
        dao.insertTimeEntry(new TimeEntry(0, "tt-1", null, "pause", 1600L));

        List<TimeEntry> all = dao.getAllTimeEntries();
        assertEquals(2, all.size());
        assertEquals("p-7", all.get(0).getProjectId());
        assertEquals(null, all.get(1).getProjectId());
        assertEquals(1600L, all.get(1).getTimeStampInSec());

        dao.deleteTimeEntry(all.get(0).getId());
        all = dao.getAllTimeEntries();
        assertEquals(1, all.size());
        assertEquals("pause", all.get(0).getType());

        db.clearAllTables();
        assertEquals(0, dao.getAllTimeEntries().size());
    }
}
