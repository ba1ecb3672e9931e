package com.elvozo.lists;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.requests.BaseRequest;
import com.elvozo.requests.PaginatedAPIElvozoRequest;
import com.elvozo.requests.PaginatedGQLRequest;
import com.elvozo.requests.Request;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListener;

/**
 * An entry list filled from the server. A paged list loads one page per request through a
 * PaginatedLoader, the next page when an item near the loaded end is asked for (getItem) and the
 * server's total is not reached; an unpaged list sends its request once.
 */
public class LazyEntryList<T extends Entry> extends EntryList<T> {

    /** How close to the loaded end an item read starts the next page. */
    private static final int PREFETCH = 10;

    private final boolean paged;
    /** Entries the list held before its load (a linked space shown first): no page brought them. */
    private int preset;
    private transient PaginatedLoader loader;
    private transient TaskListener listener;

    public LazyEntryList() {
        this(true);
    }

    public LazyEntryList(boolean paged) {
        this.paged = paged;
    }

    /**
     * The number of entries loaded so far, without those held before the load (the next page
     * starts there).
     */
    public int totalSize() {
        return size() - preset;
    }

    /**
     * Sends the request (its first page when paged). The listener gets the task events; when it is a
     * ListCallback it also gets them with this list. A total reported by the server becomes the
     * list's actual size.
     */
    @SuppressWarnings("unchecked")
    public void load(BaseRequest request, TaskListener listener) {
        this.listener = listener;
        preset = size();
        if (paged && (request instanceof PaginatedAPIElvozoRequest || request instanceof PaginatedGQLRequest)) {
            loader = PaginatedLoaderFactory.createLoader((Request) request);
            loader.setup((Request) request, new ListForwarder());
            loader.load(this);
        } else {
            BaseElvozoApplication.getInstance2().sendRequest(request, new ListForwarder());
        }
    }

    /**
     * Loads the next page if there is one.
     */
    public void loadNextPage() {
        if (loader != null && isActualSizeKnown() && totalSize() < getActualSize()) {
            loader.load(this);
        }
    }

    @Override
    public T getItem(int index) {
        if (index >= size() - PREFETCH) {
            loadNextPage();
        }
        return super.getItem(index);
    }

    /**
     * Stops the request in flight (see QueryListScreen: activate cancels, deactivate starts).
     */
    @Override
    public void activate() {
        if (loader != null) {
            loader.cancel();
        }
    }

    /**
     * Hands each task event on to the listener, adding this list to the list-flavoured calls.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private class ListForwarder implements ListCallback {

        private ListCallback asList() {
            return listener instanceof ListCallback ? (ListCallback) listener : null;
        }

        @Override
        public void onQueued(Task task) {
            listener.onQueued(task);
        }

        @Override
        public void onStarted(Task task) {
            listener.onStarted(task);
        }

        @Override
        public void onProgress(Task task, long p) {
            listener.onProgress(task, p);
        }

        @Override
        public void onIntermidiateResult(Task task, Object result) {
            listener.onIntermidiateResult(task, result);
            if (loader == null && asList() != null) {
                asList().onIntermidiateResult(task, LazyEntryList.this, result);
            }
        }

        @Override
        public void onIntermidiateResult(Task task, EntryList2 results, Object result) {
            if (asList() != null) {
                asList().onIntermidiateResult(task, results, result);
            }
        }

        @Override
        public void onDone(Task task) {
            listener.onDone(task);
            if (asList() != null) {
                asList().onDone(task, LazyEntryList.this);
            }
        }

        @Override
        public void onDone(Task task, EntryList2 results) {
            if (asList() != null) {
                asList().onDone(task, results);
            }
        }

        @Override
        public void onError(Task task) {
            listener.onError(task);
        }

        @Override
        public void onCancel(Task task) {
            listener.onCancel(task);
        }

        @Override
        public void onTotal(Task task, long total) {
            setActualSize((int) total);
            listener.onTotal(task, total);
            if (loader == null && asList() != null) {
                asList().onTotal(task, LazyEntryList.this, total);
            }
        }

        @Override
        public void onTotal(Task task, EntryList2 results, long total) {
            if (asList() != null) {
                asList().onTotal(task, results, total);
            }
        }
    }
}
