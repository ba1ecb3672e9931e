/*
 * Moves task events onto the activity's UI thread. Each on* callback hands its arguments to
 * Activity.runOnUiThread, which calls the matching task* hook there. It runs the hook at once when
 * already on that thread and posts it otherwise. Subclasses override only the hooks they need, and
 * the rest do nothing.
 */
package com.elvozo.app.utils;

import android.app.Activity;

import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListener;
import com.elvozo.utils.Callback;

public class UiThreadTaskListener<I,O> implements TaskListener<I,O> {

	/**
	 * Must be non-null, since every event goes through its runOnUiThread.
	 */
	final Activity activity;
	
	public UiThreadTaskListener(Activity activity){
		this.activity = activity;
	}
	
	/**
	 * The on* methods are final, so a subclass cannot skip the thread switch and must use the
	 * hooks.
	 */
	@Override
	public final void onQueued(final Task<I, O> task) {
		activity.runOnUiThread(new Callback() {
            @Override
            public void doRun() {
                taskQueued(task);
            }
        });
	}
	
	/**
	 * Hooks run on the UI thread, so they may touch views directly.
	 */
	public void taskQueued(Task<I, O> task) {
	}	

    @Override
	public final void onStarted(final Task<I, O> task) {
    	activity.runOnUiThread(new Callback() {
            @Override
            public void doRun() {
                taskStarted(task);
            }
        });
	}
	
	public void taskStarted(Task<I, O> task) {
	}
	
    @Override
	public final void onProgress(final Task<I, O> task, final long elapsedDownload) {
    	activity.runOnUiThread(new Callback() {
            @Override
            public void doRun() {
                taskProgress(task, elapsedDownload);
            }
        });
	}
	
	public void taskProgress(Task<I, O> task, long elapsedDownload) {
	}	

    @Override
	public final void onIntermidiateResult(final Task<I, O> task, final Object result) {
    	activity.runOnUiThread(new Callback() {
            @Override
            public void doRun() {
                taskIntermediateResult(task, result);
            }
        });
	}
	
	public void taskIntermediateResult(Task<I, O> task, Object result) {
	}	

    @Override
	public final void onDone(final Task<I, O> task) {
    	activity.runOnUiThread(new Callback() {
            @Override
            public void doRun() {
                taskDone(task);
            }
        });
	}

	public void taskDone(Task<I, O> task) {
	}	
    
    @Override
	public final void onError(final Task<I, O> task) {
    	activity.runOnUiThread(new Callback() {
            @Override
            public void doRun() {
                taskError(task);
            }
        });
	}
	
	public void taskError(Task<I, O> task) {
	}	

    @Override
	public final void onCancel(final Task<I, O> task) {
    	activity.runOnUiThread(new Callback() {
            @Override
            public void doRun() {
                taskCancelled(task);
            }
        });
	}
	
	public void taskCancelled(Task<I, O> task) {
	}	
	
    @Override
    public final void onTotal(final Task<I, O> t, final long total) {
    	activity.runOnUiThread(new Callback() {
            @Override
            public void doRun() {
                taskTotal(t, total);
            }
        });
    }

	public void taskTotal(Task<I, O> t, long total) {
	}

}
