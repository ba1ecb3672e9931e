/*
 * cancel removes the held runnable from the held view's queue when a view is present, and marks
 * the callback cancelled either way.
 */
package com.elvozo.app.views;

import android.view.View;

public abstract class CancellableCallback {
    private View view;
    private Runnable callback;
    private boolean cancelled;

    public void cancel() {
        if (view != null) {
            view.removeCallbacks(callback);
        }
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
