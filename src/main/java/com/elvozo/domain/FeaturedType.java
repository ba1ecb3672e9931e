/*
 * Orientation of a featured item, each constant carrying a string id; get maps true to Landscape
 * and false to Portraite.
 */
package com.elvozo.domain;

public enum FeaturedType {
    Landscape("landscape"),
    Portraite("portrait");

    private final String id;

    FeaturedType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public static FeaturedType get(boolean landscape) {
        return landscape ? Landscape : Portraite;
    }
}
