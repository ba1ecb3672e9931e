/*
 * Wraps a TaskListener so that each callback runs on the given activity's UI thread. There the
 * delegate is called first and then the matching after* hook. The TaskListener callbacks are
 * final, so subclasses add behaviour only through the hooks, which are empty by default.
 * runOnUiThread posts the work when called from another thread and runs it immediately when
 * already on the UI thread.
 */
package com.elvozo.app.utils;

import android.app.Activity;

import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListener;
import com.elvozo.utils.Callback;

public class UiThreadProgressListener<I, O> implements TaskListener<I, O> {

    /**
     * Every callback posts through this activity, so the listener keeps a reference to it for as
     * long as it is in use.
     */
    final Activity activity;
    /**
     * Not null-checked, so a null delegate throws inside each posted callback.
     */
    private TaskListener<I, O> delegate;

    public UiThreadProgressListener(Activity activity, TaskListener<I, O> delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    @Override
    public final void onQueued(final Task<I, O> task) {
        activity.runOnUiThread(new Callback() {

            @Override
            public void execute() {
                delegate.onQueued(task);
                afterQueued(task);
            }
        });
    }

    @Override
    public final void onStarted(final Task<I, O> task) {
        activity.runOnUiThread(new Callback() {

            @Override
            public void execute() {
                delegate.onStarted(task);
                afterStarted(task);
            }

        });
    }

    /**
     * Each progress report posts its own runnable with the value captured at call time, so
     * frequent reports each queue a separate UI task.
     */
    @Override
    public final void onProgress(final Task<I, O> task, final long progress) {
        activity.runOnUiThread(new Callback() {

            @Override
            public void execute() {
                delegate.onProgress(task, progress);
                afterProgress(task, progress);
            }
        });
    }

    /**
     * value is passed through untyped to both the delegate and the hook.
     */
    @Override
    public final void onIntermidiateResult(final Task<I, O> task, final Object value) {
        activity.runOnUiThread(new Callback() {

            @Override
            public void execute() {
                delegate.onIntermidiateResult(task, value);
                afterIntermediateResult(task, value);
            }
        });
    }

    @Override
    public final void onDone(final Task<I, O> task) {
        activity.runOnUiThread(new Callback() {

            @Override
            public void execute() {
                delegate.onDone(task);
                afterDone(task);
            }
        });
    }

    @Override
    public final void onError(final Task<I, O> task) {
        activity.runOnUiThread(new Callback() {

            @Override
            public void execute() {
                delegate.onError(task);
                afterError(task);
            }

        });
    }

    @Override
    public final void onCancel(final Task<I, O> task) {
        activity.runOnUiThread(new Callback() {

            @Override
            public void execute() {
                delegate.onCancel(task);
                afterCancel(task);
            }

        });
    }

    @Override
    public final void onTotal(final Task<I, O> task, final long total) {
        activity.runOnUiThread(new Callback() {

            @Override
            public void execute() {
                delegate.onTotal(task, total);
                afterTotal(task, total);
            }

        });
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The hooks run on the UI thread after the delegate has handled the event; override them to
     * add behaviour.
     */
    public void afterQueued(Task<I, O> task) {

    }

    public void afterProgress(Task<I, O> task, long progress) {

    }

    public void afterIntermediateResult(Task<I, O> task, Object value) {

    }

    public void afterStarted(Task<I, O> task) {

    }

    public void afterTotal(Task<I, O> task, long total) {

    }

    public void afterDone(Task<I, O> task) {

    }

    public void afterError(Task<I, O> task) {

    }

    public void afterCancel(Task<I, O> task) {

    }

}
