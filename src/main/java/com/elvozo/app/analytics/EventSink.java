/*
 * Destination for events that first says whether it takes a given object, then receives it through
 * send.
 */
package com.elvozo.app.analytics;

public interface EventSink<T> {
    void send(T event);

    boolean accepts(Object event);
}
