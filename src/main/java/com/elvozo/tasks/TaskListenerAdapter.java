package com.elvozo.tasks;

/**
 * Implementation of the TaskListener interface that has empty methods,
 * except for onTotal which stores the total. Useful when only a subset of
 * the methods are used, for readability.
 */
public class TaskListenerAdapter<I, O> implements TaskListener<I, O> {

	@Override
	public void onQueued(Task<I, O> task) {

	}

	@Override
	public void onStarted(Task<I, O> task) {

	}

	@Override
	public void onProgress(Task<I, O> task, long p) {

	}

	@Override
	public void onIntermidiateResult(Task<I, O> task, Object result) {

	}

	@Override
	public void onDone(Task<I, O> task) {

	}

	@Override
	public void onError(Task<I, O> task) {

	}

	@Override
	public void onCancel(Task<I, O> task) {

	}

	/**
	 * This is the only callback that keeps state. getTotal returns 0 until onTotal is called, and
	 * the last call wins.
	 */
	@Override
	public void onTotal(Task<I, O> task, long total) {
		this.total = total;
	}

	/**
	 * Returns the total.
	 */
	public long getTotal() {
		return total;
	}

	private long total;
}
