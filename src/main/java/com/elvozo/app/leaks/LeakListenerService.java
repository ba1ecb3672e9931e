package com.elvozo.app.leaks;

import com.elvozo.utils.AppLog;
import com.squareup.leakcanary.AnalysisResult;
import com.squareup.leakcanary.DisplayLeakService;
import com.squareup.leakcanary.HeapDump;

/**
 * Receives LeakCanary's analysis of a leak (when leak watching is switched on): shows it like
 * LeakCanary does and writes it to the app log.
 */
public class LeakListenerService extends DisplayLeakService {

    private static final String TAG = "LeakListenerService";

    @Override
    protected void afterDefaultHandling(HeapDump heapDump, AnalysisResult result, String leakInfo) {
        if (result.leakFound || result.excludedLeak) {
            AppLog.getLogger().warn2(TAG, leakInfo);
        }
    }
}
