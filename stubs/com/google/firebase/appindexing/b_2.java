// Stand-in for FirebaseAppIndex under its obfuscated name (not served).
package com.google.firebase.appindexing;

/**
 * Stand-in for FirebaseAppIndex under its obfuscated name (a() = getInstance, a(indexables) =
 * update). There is no on-device index service; the indexables given go nowhere.
 */
public class b_2 {

    private static final b_2 instance = new b_2();

    public static b_2 a() {
        return instance;
    }

    public void a(g_2... indexables) {
    }
}
