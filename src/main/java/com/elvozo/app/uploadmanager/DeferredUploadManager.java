package com.elvozo.app.uploadmanager;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads that finish after the screen that started them is gone: by the content they upload, the
 * results each kind of upload task (with its payload) produced.
 */
public class DeferredUploadManager {

    private final Map<String, Map<String, String>> pending = new HashMap<String, Map<String, String>>();

    public synchronized boolean hasPending(String content) {
        return pending.containsKey(content);
    }

    /**
     * The result of the upload task of that class and payload for the content, or null.
     */
    public synchronized String findResult(String content, Class<?> taskClass, String payload) {
        Map<String, String> results = pending.get(content);
        return results == null ? null : results.get(taskClass.getName() + ":" + payload);
    }
}
