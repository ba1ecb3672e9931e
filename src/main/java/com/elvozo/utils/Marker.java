package com.elvozo.utils;

/**
 * Marks a screen whose root entry is what it shares.
 */
public interface Marker {
}
