/*
 * One persisted event row, holding its timestamp, event text and batch name.
 */
package com.elvozo.app.analytics.batch;

public class StoredEvent {
    public long timestamp;
    public String event;
    public String batch;
}
