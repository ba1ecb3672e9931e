// Stand-in for Firebase App Indexing's Action under its obfuscated name (not served).
package com.google.firebase.appindexing;

/**
 * Stand-in for Firebase App Indexing's Action under its obfuscated name: a view of a title and url.
 */
public class a_2 {

    public final String title;
    public final String url;

    public a_2(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
