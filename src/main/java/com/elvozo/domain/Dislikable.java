package com.elvozo.domain;

/**
 * Marker for entries of this kind.
 */
public interface Dislikable {
}
