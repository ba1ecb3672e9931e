/*
 * Shows a progress dialog while a task runs and passes every task event on to a wrapped listener.
 * The constructor builds the dialog with this object as its click listener and registers itself on
 * the task. A dialog button therefore cancels the task, and the events that follow come back here.
 * The dialog closes on done, error or cancel unless the activity is finishing. An error also
 * raises an alert whose text comes from a matching error handler when one exists.
 */
package com.elvozo.app.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.elvozo.android.R;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListener;
import com.elvozo.utils.BaseApplication;
import com.elvozo.utils.errors.ErrorHandler;

public class ProgressDialogTaskListener<I, O> implements DialogInterface.OnClickListener, TaskListener<I, O> {

    private final Task<I, O> task;
    private final Activity activity;
    private final ProgressDialog progressDialog;
    private final TaskListener<I, O> listener;

    public ProgressDialogTaskListener(Activity activity, String message, boolean cancelable, Task<I, O> task, TaskListener<I, O> listener) {
        super();
        this.activity = activity;
        this.task = task;
        this.listener = listener;
        progressDialog = DialogUtils.createMessageDialog(activity, message, cancelable, this, false);
        this.task.setTaskListener(this);
    }

    public ProgressDialogTaskListener(Activity activity, String message, Task<I, O> task,
            TaskListener<I, O> listener) {
        this(activity, message, false, task, listener);
    }

    /**
     * Hands the task to the application component's queue when an application instance exists;
     * otherwise nothing happens.
     */
    public void detachTask() {
        BaseElvozoApplication hApp = BaseElvozoApplication.getInstance2();
        if (hApp != null) {
            hApp.getAppComponent().enqueue(task);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    public void onCancel(Task<I, O> t) {
        // The wrapped listener hears of the cancel before the dialog closes, while onDone closes
        // the dialog first.
        listener.onCancel(t);
        if (!activity.isFinishing() && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onError(Task<I, O> t) {
        listener.onError(t);
        if (!activity.isFinishing() && progressDialog != null) {
            progressDialog.dismiss();
        }
        // Shows the description from the handler that the memory cache finds for the error. With
        // no error or no handler, it shows a generic request-failure message.
        if(t.getError() != null){
            ErrorHandler errorHandler = BaseElvozoApplication.getInstance2().getMemoryCache().findHandler(t.getError());
            if(errorHandler != null){
                DialogUtils.showAlert(activity, BaseApplication.getString2(R.string.error), errorHandler.getDescription(),
                        BaseApplication.getString2(R.string.ok), null);
            }
            else{
                DialogUtils.showAlert(activity, BaseApplication.getString2(R.string.error), BaseApplication.getString2(R.string.error_excecuting_request),
                        BaseApplication.getString2(R.string.ok), null);
            }
        }
        else{
            DialogUtils.showAlert(activity, BaseApplication.getString2(R.string.error), BaseApplication.getString2(R.string.error_excecuting_request),
                    BaseApplication.getString2(R.string.ok), null);
        }

    }

    @Override
    public void onDone(Task<I, O> t) {
        if (!activity.isFinishing() && progressDialog != null) {
            progressDialog.dismiss();
        }
        listener.onDone(t);
    }

    @Override
    public void onQueued(Task<I, O> t) {
        listener.onQueued(t);
    }

    @Override
    public void onStarted(Task<I, O> t) {
        listener.onStarted(t);
    }

    @Override
    public void onProgress(Task<I, O> t, long progress) {
        listener.onProgress(t, progress);
    }

    @Override
    public void onIntermidiateResult(Task<I, O> t, Object result) {
        listener.onIntermidiateResult(t, result);
    }

    @Override
    public void onTotal(Task<I, O> t, long total) {
        listener.onTotal(t, total);
    }

}
