// Stand-in for Crashlytics.Builder under its obfuscated name.
package com.crashlytics.android.a_2;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.c.l;

/**
 * Stand-in for Crashlytics.Builder under its obfuscated name (a(core) = core, a() = build).
 */
public class a_3 {

    public a_3 a(l core) {
        return this;
    }

    public Crashlytics a() {
        return new Crashlytics();
    }
}
