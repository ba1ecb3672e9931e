/*
 * An EventSink that can be bound to and unbound from an Android Context.
 */
package com.elvozo.app.analytics;

import android.content.Context;

public interface ContextEventSink<T> extends EventSink<T> {
    void attach(Context context);

    void detach(Context context);
}
