package com.norvomex.models;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A time-tracking event kept on the device: which time track, which project, what happened
 * (the type) and when, in epoch seconds.
 */
@Entity(tableName = "TimeEntry")
public class TimeEntry {
    @PrimaryKey(autoGenerate = true)
    private final int id;
    private final String time_track_id;
    private final String projectId;
    private final String type;
    private final long timeStampInSec;

    public TimeEntry(int id, String time_track_id, String projectId, String type, long timeStampInSec) {
        this.id = id;
        this.time_track_id = time_track_id;
        this.projectId = projectId;
        this.type = type;
        this.timeStampInSec = timeStampInSec;
    }

    public int getId() {
        return id;
    }

    public String getTime_track_id() {
        return time_track_id;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getType() {
        return type;
    }

    public long getTimeStampInSec() {
        return timeStampInSec;
    }
}
