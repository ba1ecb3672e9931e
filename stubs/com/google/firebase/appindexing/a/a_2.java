// Stand-in for Firebase App Indexing's Actions under its obfuscated name (not served).
package com.google.firebase.appindexing.a;

/**
 * Stand-in for Firebase App Indexing's Actions builders under their obfuscated name (a = newView).
 */
public class a_2 {

    public static com.google.firebase.appindexing.a_2 a(String title, String url) {
        return new com.google.firebase.appindexing.a_2(title, url);
    }
}
