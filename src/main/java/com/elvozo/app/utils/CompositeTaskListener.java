/*
 * Passes task callbacks on to several listeners, so one task can report to all of them through a
 * single listener slot. Each callback walks the stored array in order and passes its arguments
 * unchanged. Nothing is filtered or caught, so an exception from one listener stops delivery to
 * the listeners after it.
 */
package com.elvozo.app.utils;

import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListener;

public class CompositeTaskListener<I, O> implements TaskListener<I, O> {

    /**
     * The raw type lets listeners with any type parameters be mixed; a null entry fails at the
     * first callback.
     */
    private TaskListener[] listeners;

    /**
     * Keeps the varargs array as it was passed; with no arguments, every callback does nothing.
     */
    public CompositeTaskListener(TaskListener... listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onQueued(Task<I, O> task) {
        for (TaskListener listener : listeners) {
            listener.onQueued(task);
        }
    }

    @Override
    public void onStarted(Task<I, O> task) {
        for (TaskListener listener : listeners) {
            listener.onStarted(task);
        }
    }

    @Override
    public void onProgress(Task<I, O> task, long progress) {
        for (TaskListener listener : listeners) {
            listener.onProgress(task, progress);
        }
    }

    @Override
    public void onIntermidiateResult(Task<I, O> task, Object result) {
        for (TaskListener listener : listeners) {
            listener.onIntermidiateResult(task, result);
        }
    }

    @Override
    public void onDone(Task<I, O> task) {
        for (TaskListener listener : listeners) {
            listener.onDone(task);
        }
    }

    @Override
    public void onError(Task<I, O> task) {
        for (TaskListener listener : listeners) {
            listener.onError(task);
        }
    }

    @Override
    public void onCancel(Task<I, O> task) {
        for (TaskListener listener : listeners) {
            listener.onCancel(task);
        }
    }

    @Override
    public void onTotal(Task<I, O> task, long total) {
        for (TaskListener listener : listeners) {
            listener.onTotal(task, total);
        }
    }
}
