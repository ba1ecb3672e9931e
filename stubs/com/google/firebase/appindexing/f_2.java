// Stand-in for FirebaseUserActions under its obfuscated name (not served).
package com.google.firebase.appindexing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for FirebaseUserActions under its obfuscated name (a() = getInstance, a(action) = start,
 * b(action) = end). The actions in progress are recorded.
 */
public class f_2 {

    private static final f_2 instance = new f_2();
    private final List<a_2> started = Collections.synchronizedList(new ArrayList<a_2>());

    public static f_2 a() {
        return instance;
    }

    public void a(a_2 action) {
        started.add(action);
    }

    public void b(a_2 action) {
        synchronized (started) {
            for (a_2 a : started) {
                if (a.url.equals(action.url)) {
                    started.remove(a);
                    break;
                }
            }
        }
    }
}
