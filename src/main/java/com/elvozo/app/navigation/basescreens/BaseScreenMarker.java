package com.elvozo.app.navigation.basescreens;

/**
 * Marker interface.
 */
public interface BaseScreenMarker {

}
