/*
 * Contract for units of work run by TaskExecutor: a Callable the ExecutorService can run, plus
 * input and result access, an id, a queue hook, listener wiring, timing, error, cancellation,
 * progress and a blocking wait.
 */
package com.elvozo.tasks;

import java.util.concurrent.Callable;

/**
 * Interface implemented by all tasks that run on the TaskExecutor.
 */
public interface Task<I, R> extends Callable<R> {
	public R get();

	public I getInput();

	public void setId(String id);

	public void onQueued();

	public TaskListener<I, R> getTaskListener();

	public void setTaskListener(TaskListener<I, R> taskListener);

	public long getExecutionTime();

	public Throwable getError();

	public void cancel();

	public boolean isMarkedCancel();

	public void incrementProgress(int value);

	public void await(long millis) throws InterruptedException;
}
