package com.elvozo.localstorage;

public class LocalStorageUrls {

    public static boolean isLocalStorageUrl(String url) {
        return url.startsWith("localstorage://");
    }

    public static String toHttpUrl(String url) {
        url = url.replace("localstorage://", "");
        return "http://" + url.substring(url.indexOf("/") + 1);
    }

    public static String getStorageId(String url) {
        url = url.replace("localstorage://", "");
        return url.substring(0, url.indexOf("/"));
    }
}
