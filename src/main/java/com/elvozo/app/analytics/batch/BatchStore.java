package com.elvozo.app.analytics.batch;

import com.elvozo.utils.Callback2;

/**
 * Events arrive through the Callback2 result; forEachEvent replays one batch and returns its
 * count.
 */
public interface BatchStore extends Callback2<StoredEvent> {
    int forEachEvent(String batch, BatchCallback callback) throws Exception;

    /**
     * Drops the batch's events (once the server has them).
     */
    void removeBatch(String batch);
}
