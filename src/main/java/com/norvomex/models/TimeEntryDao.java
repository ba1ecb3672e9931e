package com.norvomex.models;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

import kotlin.Metadata;

@Dao
@Metadata(mv = {1, 1, 13}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0003\bg\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H'J\u0010\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0005\u001a\u00020\u0006H'J\u000e\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\t0\bH'J\u0010\u0010\n\u001a\u00020\u00032\u0006\u0010\u000b\u001a\u00020\tH'\u00a8\u0006\f", d2 = {"Lcom/norvomex/models/TimeEntryDao;", "", "deleteAllTimeEntries", "", "deleteTimeEntry", "recordId", "", "getAllTimeEntries", "", "Lcom/norvomex/models/TimeEntry;", "insertTimeEntry", "timeEntry", "ivylib_release"})
public abstract interface TimeEntryDao {

    @Query(value="DELETE FROM TimeEntry")
    public abstract void deleteAllTimeEntries();

    @Query(value="DELETE FROM TimeEntry WHERE id = :recordId")
    public abstract void deleteTimeEntry(int recordId);

    @Query(value="SELECT * FROM TimeEntry")
    public abstract List<TimeEntry> getAllTimeEntries();

    @Insert
    public abstract void insertTimeEntry(TimeEntry timeEntry);
}
