/*
 * Stores objects under string keys "1", "2" and so on, taken from a counter, and returns them by
 * key; every method synchronizes on the registry.
 */
package com.elvozo.app;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ObjectRegistry {

    private Map<String, Object> map = new HashMap<String, Object>();
    private AtomicInteger counter = new AtomicInteger();

    public synchronized String register(Object o) {
        String key = "" + counter.incrementAndGet();
        map.put(key, o);
        return key;
    }

    public synchronized <T> T get(String key) {
        return (T) map.get(key);
    }

    /**
     * The counter is not reset, so keys never repeat after a clear.
     */
    public synchronized void clear() {
        map.clear();
    }
}
