/*
 * Callbacks through which a task reports; TaskExecutor sends onQueued, and AbstractTask sends
 * onStarted, progress, and then onCancel, onDone or onError.
 */
package com.elvozo.tasks;

public interface TaskListener<I, O> {
	public void onQueued(Task<I, O> task);

	public void onStarted(Task<I, O> task);

	public void onProgress(Task<I, O> task, long p);

	public void onIntermidiateResult(Task<I, O> task, Object result);

	public void onDone(Task<I, O> task);

	public void onError(Task<I, O> task);

	public void onCancel(Task<I, O> task);

	public void onTotal(Task<I, O> task, long total);

}
