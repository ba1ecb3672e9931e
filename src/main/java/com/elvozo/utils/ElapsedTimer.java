package com.elvozo.utils;

import android.os.SystemClock;

/**
 * Measures the time since it was made.
 */
public class ElapsedTimer {
    private final long start = SystemClock.elapsedRealtime();

    public long elapsedMillis() {
        return SystemClock.elapsedRealtime() - start;
    }
}
