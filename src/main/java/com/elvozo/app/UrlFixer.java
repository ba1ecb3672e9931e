package com.elvozo.app;

/**
 * Puts a link in one form: a scheme-less link ("//host/x") gets http:, and surrounding spaces go.
 */
public class UrlFixer {

    public static String fixUrl(String url) {
        if (url == null) {
            return null;
        }
        String fixed = url.trim();
        if (fixed.startsWith("//")) {
            fixed = "http:" + fixed;
        }
        return fixed;
    }
}
