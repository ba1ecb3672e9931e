package com.elvozo.app;

import android.app.Activity;

import com.elvozo.lists.CallbackWrapper;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.ListCallback;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListener;

/**
 * Wraps loading callbacks so that they run on the activity's UI thread, and not at all once the
 * activity is finishing.
 */
public class ActivityWrapper implements CallbackWrapper {
	private final Activity activity;

	public ActivityWrapper(Activity activity) {
		this.activity = activity;
	}

	private void run(final Runnable r) {
		if (activity == null) {
			r.run();
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!activity.isFinishing()) {
					r.run();
				}
			}
		});
	}

	@Override
	@SuppressWarnings("unchecked")
	public <I, O> TaskListener<I, O> wrapCallback(final TaskListener<I, O> callback) {
		// Lists (LazyEntryList) hand their list calls on only to a ListCallback: keep it one.
		if (callback instanceof ListCallback) {
			return wrapListCallback((ListCallback<I, O>) callback);
		}
		return wrapTask(callback);
	}

	private <I, O> TaskListener<I, O> wrapTask(final TaskListener<I, O> callback) {
		return new TaskListener<I, O>() {
			@Override
			public void onQueued(final Task<I, O> task) {
				run(new Runnable() {
					public void run() {
						callback.onQueued(task);
					}
				});
			}

			@Override
			public void onStarted(final Task<I, O> task) {
				run(new Runnable() {
					public void run() {
						callback.onStarted(task);
					}
				});
			}

			@Override
			public void onProgress(final Task<I, O> task, final long p) {
				run(new Runnable() {
					public void run() {
						callback.onProgress(task, p);
					}
				});
			}

			@Override
			public void onIntermidiateResult(final Task<I, O> task, final Object result) {
				run(new Runnable() {
					public void run() {
						callback.onIntermidiateResult(task, result);
					}
				});
			}

			@Override
			public void onDone(final Task<I, O> task) {
				run(new Runnable() {
					public void run() {
						callback.onDone(task);
					}
				});
			}

			@Override
			public void onError(final Task<I, O> task) {
				run(new Runnable() {
					public void run() {
						callback.onError(task);
					}
				});
			}

			@Override
			public void onCancel(final Task<I, O> task) {
				run(new Runnable() {
					public void run() {
						callback.onCancel(task);
					}
				});
			}

			@Override
			public void onTotal(final Task<I, O> task, final long total) {
				run(new Runnable() {
					public void run() {
						callback.onTotal(task, total);
					}
				});
			}
		};
	}

	@Override
	public <I, O> ListCallback<I, O> wrapListCallback(final ListCallback<I, O> callback) {
		final TaskListener<I, O> wrapped = wrapTask(callback);
		return new ListCallback<I, O>() {
			@Override
			public void onTotal(final Task<I, O> task, final EntryList2 results, final long total) {
				run(new Runnable() {
					public void run() {
						callback.onTotal(task, results, total);
					}
				});
			}

			@Override
			public void onDone(final Task<I, O> task, final EntryList2 results) {
				run(new Runnable() {
					public void run() {
						callback.onDone(task, results);
					}
				});
			}

			@Override
			public void onIntermidiateResult(final Task<I, O> task, final EntryList2 results, final Object result) {
				run(new Runnable() {
					public void run() {
						callback.onIntermidiateResult(task, results, result);
					}
				});
			}

			@Override
			public void onQueued(Task<I, O> task) {
				wrapped.onQueued(task);
			}

			@Override
			public void onStarted(Task<I, O> task) {
				wrapped.onStarted(task);
			}

			@Override
			public void onProgress(Task<I, O> task, long p) {
				wrapped.onProgress(task, p);
			}

			@Override
			public void onIntermidiateResult(Task<I, O> task, Object result) {
				wrapped.onIntermidiateResult(task, result);
			}

			@Override
			public void onDone(Task<I, O> task) {
				wrapped.onDone(task);
			}

			@Override
			public void onError(Task<I, O> task) {
				wrapped.onError(task);
			}

			@Override
			public void onCancel(Task<I, O> task) {
				wrapped.onCancel(task);
			}

			@Override
			public void onTotal(Task<I, O> task, long total) {
				wrapped.onTotal(task, total);
			}
		};
	}
}
