/*
 * Listener that passes each of the eight callbacks unchanged to a wrapped listener, so a subclass
 * can override only the callbacks it wants to intercept and still call through.
 */
package com.elvozo.tasks;

public class ForwardingTaskListener<I, O> implements TaskListener<I, O> {

	public ForwardingTaskListener(TaskListener<I, O> listener) {
		this.delegate = listener;
	}

	/**
	 * Target of every callback; each method uses it without a null check, so it must be set before
	 * callbacks arrive.
	 */
	TaskListener<I, O> delegate;

	@Override
	public void onQueued(Task<I, O> task) {
		delegate.onQueued(task);
	}

	@Override
	public void onStarted(Task<I, O> task) {
		delegate.onStarted(task);
	}

	@Override
	public void onProgress(Task<I, O> task, long progress) {
		delegate.onProgress(task, progress);
	}

	@Override
	public void onIntermidiateResult(Task<I, O> task, Object result) {
		delegate.onIntermidiateResult(task, result);
	}

	@Override
	public void onDone(Task<I, O> task) {
		delegate.onDone(task);
	}

	@Override
	public void onError(Task<I, O> task) {
		delegate.onError(task);
	}

	@Override
	public void onCancel(Task<I, O> task) {
		delegate.onCancel(task);
	}

	@Override
	public void onTotal(Task<I, O> task, long total) {
		delegate.onTotal(task, total);
	}

}
