/* Stand-in for the CWAC-Cam2 fork's com.commonsware.cwac.cam2.util.Utils. */
package com.commonsware.cwac.cam2.util;

import android.content.Context;
import android.os.Build;

public final class Utils {
    private Utils() { }

    /** The library needs API 15 or newer. */
    public static void validateEnvironment(Context context) {
        if (Build.VERSION.SDK_INT < 15) throw new IllegalStateException("App is running on device older than API Level 15");
    }
}
