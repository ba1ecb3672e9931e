/*
 * Receives stored events one at a time, with a flag that marks the final one.
 */
package com.elvozo.app.analytics.batch;

public interface BatchCallback {
    boolean handle(StoredEvent event,boolean last) throws Exception;
}
