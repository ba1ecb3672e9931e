/*
 * Extends the UI-thread wrapper to the list-based ListCallback events. The three-argument
 * onIntermidiateResult, onTotal and onDone variants are posted to the UI thread, calling the
 * delegate before a local hook. A separately typed delegate field is kept because the parent's
 * field is private and typed as TaskListener.
 */
package com.elvozo.app.utils;

import android.app.Activity;

import com.elvozo.tasks.Task;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.ListCallback;
import com.elvozo.utils.Callback;

public class UiThreadResultListener<I, O> extends UiThreadProgressListener<I, O> implements ListCallback<I, O> {

	private ListCallback<I, O> delegate;

	public UiThreadResultListener(Activity activity, ListCallback<I, O> delegate) {
		super(activity, delegate);
		this.delegate = delegate;
	}

	@Override
	public final void onIntermidiateResult(final Task<I, O> task, final EntryList2 list, final Object value) {
		getActivity().runOnUiThread(new Callback() {

			@Override
			public void execute() {
				delegate.onIntermidiateResult(task, list, value);
				afterIntermediateValue(value);
			}
		});
	}

	@Override
	public final void onTotal(final Task<I, O> task, final EntryList2 list, final long total) {
		getActivity().runOnUiThread(new Callback() {

			@Override
			public void execute() {
				delegate.onTotal(task, list, total);
				setTotal(task, list, total);
			}

		});
	}

	public void setTotal(final Task<I, O> task, final EntryList2 list, final long total) {
		// Called after the delegate. The long total is cast to int, so values above
		// Integer.MAX_VALUE wrap, for example 2147483648 becomes -2147483648.
		list.setActualSize((int) total);
	}

	/**
	 * Unlike the other two overrides this one is not final, so a subclass may replace the posting
	 * entirely.
	 */
	@Override
	public void onDone(final Task<I, O> task, final EntryList2 list) {
		getActivity().runOnUiThread(new Callback() {

			@Override
			public void execute() {
				delegate.onDone(task, list);
				afterDoneList(task, list);
			}
		});
	}

	public void afterDoneList(Task<I, O> task, EntryList2 list) {

	}

	public void afterIntermediateValue(Object value) {

	}

}
