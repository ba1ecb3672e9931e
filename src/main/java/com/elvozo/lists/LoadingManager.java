/*
 * Holds one loading state (New, Loading, Loaded, Error or Canceled) and tells registered listeners
 * about each transition. Every method is synchronized on the manager, so listeners run while its
 * lock is held. Only Loaded blocks a new start; after Error or Canceled, startLoading moves back
 * to Loading. The state is serialized with the manager, while listeners are transient and are
 * dropped.
 */
package com.elvozo.lists;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoadingManager implements Serializable {
    private enum LoadingState {
        New, Loading, Loaded, Error, Canceled
    }

    private LoadingState state = LoadingState.New;
    private transient List<LoadingListener> listeners;

    public synchronized boolean isLoading() {
        return state == LoadingState.Loading;
    }

    public synchronized boolean isFinished() {
        // True for Loaded, Error and Canceled alike, so it does not tell success from failure.
        return state != LoadingState.New && state != LoadingState.Loading;
    }

    public synchronized boolean isLoaded() {
        return state == LoadingState.Loaded;
    }

    /**
     * Returns false only for Loaded. From New, Loading, Error or Canceled it sets Loading and
     * fires onLoadingStarted, so a loaded manager must be reset before it can load again.
     */
    public synchronized boolean startLoading() {
        if (state == LoadingState.Loaded) {
            return false;
        }
        state = LoadingState.Loading;
        notifyStarted();
        return true;
    }

    public synchronized void finishLoading() {
        // Unlike cancel and fail, success also fires onReady and onLoadingFinished, after
        // onLoaded.
        state = LoadingState.Loaded;
        notifyLoaded();
        notifyReady();
        notifyFinished();
    }

    public synchronized void cancelLoading() {
        // Fires only onLoadingCanceled; onLoadingFinished is not sent on this path.
        state = LoadingState.Canceled;
        notifyCanceled();
    }

    public synchronized void failLoading() {
        // Fires only onLoadingFailed; onLoadingFinished is not sent on this path.
        state = LoadingState.Error;
        notifyFailed();
    }

    public synchronized void reset() {
        // Silent: no listener hears about the return to New.
        state = LoadingState.New;
    }

    public synchronized void addListener(LoadingListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<LoadingListener>();
        }
        // No duplicate check, so a listener added twice gets every event twice.
        listeners.add(listener);
    }

    public synchronized void removeListener(LoadingListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    protected synchronized void notifyStarted() {
        if (listeners != null) {
            // Walks the live list, so a listener must not add or remove listeners on this thread
            // from inside the callback.
            for (LoadingListener listener : listeners) {
                listener.onLoadingStarted();
            }
        }
    }

    protected synchronized void notifyLoaded() {
        if (listeners != null) {
            for (LoadingListener listener : listeners) {
                listener.onLoaded();
            }
        }
    }

    protected synchronized void notifyFailed() {
        if (listeners != null) {
            for (LoadingListener listener : listeners) {
                listener.onLoadingFailed();
            }
        }
    }

    protected synchronized void notifyCanceled() {
        if (listeners != null) {
            for (LoadingListener listener : listeners) {
                listener.onLoadingCanceled();
            }
        }
    }

    /**
     * Public, so callers can re-send this event without a state change; BaseEntry.doLoad does this
     * with notifyFinished for already loaded entries.
     */
    public synchronized void notifyReady() {
        if (listeners != null) {
            for (LoadingListener listener : listeners) {
                listener.onReady();
            }
        }
    }

    public synchronized void notifyFinished() {
        if (listeners != null) {
            for (LoadingListener listener : listeners) {
                listener.onLoadingFinished();
            }
        }
    }

    @Override
    public String toString() {
        return state.toString();
    }
}
