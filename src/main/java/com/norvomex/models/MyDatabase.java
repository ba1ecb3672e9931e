package com.norvomex.models;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

/**
 * The device's time-entry store (schema version 1); Room builds it from MyDatabase_Impl.
 */
@Database(entities = {TimeEntry.class}, version = 1)
public abstract class MyDatabase extends RoomDatabase {
    public abstract TimeEntryDao timeEntryDao();
}
