// Stand-in for Firebase App Indexing's Indexable under its obfuscated name (not served).
package com.google.firebase.appindexing;

/**
 * Stand-in for Firebase App Indexing's Indexable under its obfuscated name; a_2 is its Builder
 * (a = setName, b = setUrl, c = setDescription, a() = build).
 */
public class g_2 {

    public final String name;
    public final String url;
    public final String description;

    g_2(String name, String url, String description) {
        this.name = name;
        this.url = url;
        this.description = description;
    }

    public static class a_2 {
        private String name;
        private String url;
        private String description;

        public a_2 a(String name) {
            this.name = name;
            return this;
        }

        public a_2 b(String url) {
            this.url = url;
            return this;
        }

        public a_2 c(String description) {
            this.description = description;
            return this;
        }

        public g_2 a() {
            return new g_2(name, url, description);
        }
    }
}
