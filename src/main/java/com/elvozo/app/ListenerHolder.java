/*
 * Keeps a list of listeners that is cleared under the instance lock, and captures the application
 * singleton at construction for subclasses to use.
 */
package com.elvozo.app;

import com.elvozo.utils.Listener;

import java.util.ArrayList;
import java.util.List;

public class ListenerHolder {
    private List<Listener> listeners = new ArrayList<Listener>();
    protected BaseElvozoApplication app;

    public ListenerHolder() {
        app = BaseElvozoApplication.getInstance2();
    }

    public synchronized void clearListeners() {
        listeners.clear();
    }
}
