/*
 * Runs a request for a paginated list and hands each response to a LazyEntryList. setup stores a
 * template request and a list callback. Each load clones the template and lets the subclass adjust
 * the copy from the list through prepareRequest. The copy is then enqueued through the application
 * state. Task events are forwarded to the callback, list-aware variants also receive the list, and
 * on success deliverResult places the response. Only one task runs at a time: load returns early
 * while task is set, and a runnable posted to the background clears it after done, error or
 * cancel.
 */
package com.elvozo.lists;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.NetworkClient;
import com.elvozo.app.RetryingRequestTask;
import com.elvozo.requests.BaseRequest;
import com.elvozo.requests.BaseResponse;
import com.elvozo.requests.Request;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListener;
import com.elvozo.utils.AppLog;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public abstract class PaginatedLoader<O extends BaseResponse, I extends Request<O>> implements Serializable {
    /**
     * The only serialized field. The listener and task are transient, so after deserialization
     * setup must be called again before load.
     */
    private Request<?> request;
    private transient ListCallback<BaseRequest<O>, O> listener;
    private transient RetryingRequestTask<BaseRequest<O>, O> task;

    public void setup(I request, ListCallback<BaseRequest<O>, O> listener) {
        this.request = request;
        this.listener = listener;
    }

    public synchronized void load(final LazyEntryList<?> list) {
        // Prevents a second page request from starting while one is still running.
        if (task != null) {
            return;
        }
        Request<?> copy;
        try {
            // Cloning leaves the template untouched, so each load starts from the same base. On
            // failure it logs and returns with task still null, so a later call can try again.
            copy = (Request<?>) request.clone();
        } catch (CloneNotSupportedException e) {
            AppLog.getLogger().logException(NetworkClient.logTag, e);
            return;
        }
        prepareRequest(list, (I) copy);
        task = BaseElvozoApplication.getInstance2().getAppState().enqueue((BaseRequest<O>) copy, new TaskListener<BaseRequest<O>, O>() {
            @Override
            public void onQueued(Task<BaseRequest<O>, O> task) {
                listener.onQueued(task);
            }

            @Override
            public void onStarted(Task<BaseRequest<O>, O> task) {
                listener.onStarted(task);
            }

            @Override
            public void onIntermidiateResult(Task<BaseRequest<O>, O> task, Object result) {
                // Both overloads are called, so plain task handlers and list-aware handlers each
                // see every intermediate result.
                listener.onIntermidiateResult(task, result);
                listener.onIntermidiateResult(task, list, result);
            }

            @Override
            public void onDone(Task<BaseRequest<O>, O> task) {
                try {
                    listener.onDone(task);
                    // deliverResult runs only after the callback's onDone. The finally still
                    // schedules the clear if either of them throws.
                    deliverResult(list, task.get());
                } finally {
                    // The clear is posted rather than done inline. Until that runnable runs, task
                    // stays set and any load call returns without enqueuing.
                    BaseElvozoApplication.getInstance2().postToBackground(clearTaskCallback);
                }
            }

            @Override
            public void onError(Task<BaseRequest<O>, O> task) {
                try {
                    listener.onError(task);
                } finally {
                    BaseElvozoApplication.getInstance2().postToBackground(clearTaskCallback);
                }
            }

            @Override
            public void onCancel(Task<BaseRequest<O>, O> task) {
                try {
                    listener.onCancel(task);
                } finally {
                    BaseElvozoApplication.getInstance2().postToBackground(clearTaskCallback);
                }
            }

            @Override
            public void onTotal(Task<BaseRequest<O>, O> task, long total) {
                listener.onTotal(task, total);
                listener.onTotal(task, list, total);
            }

            @Override
            public void onProgress(Task<BaseRequest<O>, O> task, long progress) {
                listener.onProgress(task, progress);
            }
        });
    }

    /**
     * Transient, so it is rebuilt in readObject; field initializers do not run when a Serializable
     * object is deserialized.
     */
    transient Runnable clearTaskCallback = new Runnable() {
        @Override
        public void run() {
            clearTask();
        }
    };

    protected synchronized void clearTask() {
        task = null;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        clearTaskCallback = new Runnable() {
            @Override
            public void run() {
                clearTask();
            }
        };
    }

    /**
     * Package-private and abstract, so only subclasses in this package can supply result delivery
     * and request preparation.
     */
    abstract void deliverResult(LazyEntryList<?> list, O result);

    abstract void prepareRequest(LazyEntryList list, I request);

    public void cancel() {
        // Reads the field once, so a clearTask running on another thread between the check and the
        // call cannot turn it null.
        RetryingRequestTask<BaseRequest<O>, O> task = this.task;
        if (task != null) {
            task.cancel();
        }
    }
}
