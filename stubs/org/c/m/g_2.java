/* Stand-in for the obfuscated 3D renderer's RajLog (Rajawali org.rajawali3d.util.RajLog). */
package org.c.m;

import android.util.Log;

public final class g_2 {
    private static final String TAG = "Rajawali";

    private g_2() { }

    public static void a(String msg) { Log.d(TAG, msg); }

    public static void b(String msg) { Log.i(TAG, msg); }

    public static void c(String msg) { Log.e(TAG, msg); }
}
