// Stand-in for FirebaseAppIndex under its obfuscated name (not served).
package com.google.firebase.appindexing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for FirebaseAppIndex under its obfuscated name (a() = getInstance, a(indexables) =
 * update). There is no on-device index service; the indexables given are recorded.
 */
public class b_2 {

    private static final b_2 instance = new b_2();
    private final List<g_2> indexed = Collections.synchronizedList(new ArrayList<g_2>());

    public static b_2 a() {
        return instance;
    }

    public void a(g_2... indexables) {
        Collections.addAll(indexed, indexables);
    }
}
