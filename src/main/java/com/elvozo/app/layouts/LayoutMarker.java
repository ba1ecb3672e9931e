package com.elvozo.app.layouts;

/**
 * A marker interface for layouts.
 */
public interface LayoutMarker {

}
