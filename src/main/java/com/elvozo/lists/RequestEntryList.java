package com.elvozo.lists;

import com.elvozo.requests.BaseRequest;
import com.elvozo.tasks.TaskListener;

/**
 * A list loaded by one request, sent when the list is started (deactivate, as QueryListScreen calls
 * it) and stopped by activate.
 */
public class RequestEntryList<T extends Entry> extends LazyEntryList<T> {

    private final BaseRequest request;
    private transient TaskListener listener;
    private transient boolean started;

    public RequestEntryList(BaseRequest request, TaskListener listener) {
        super(false);
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void deactivate() {
        if (!started) {
            started = true;
            load(request, listener);
        }
    }
}
