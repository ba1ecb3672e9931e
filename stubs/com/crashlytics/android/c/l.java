// Stand-in for CrashlyticsCore (and its Builder) under its obfuscated name.
package com.crashlytics.android.c;

/**
 * Stand-in for CrashlyticsCore under its obfuscated name; a_2 is its Builder (a(boolean) = disabled,
 * a() = build).
 */
public class l {

    public static class a_2 {
        public a_2 a(boolean disabled) {
            return this;
        }

        public l a() {
            return new l();
        }
    }
}
