/*
 * Contract for views that accept a listener notified of their size changes.
 */
package com.elvozo.app.events;

public interface HasSizeChangedListener {
    void setOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener);
}
