/*
 * Runs tasks on a fixed-size thread pool and prepares each one before submission with a default
 * listener, a numeric id and the queue-time callbacks; removeTask only marks a task cancelled.
 */
package com.elvozo.tasks;

import com.elvozo.utils.AppLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Executes various tasks.
 */
public class TaskExecutor implements LogTags {

	private ExecutorService executor;
	private AtomicLong nextTaskId = new AtomicLong();

	public TaskExecutor(int numThreads) {
		super();

		executor = Executors.newFixedThreadPool(numThreads);
	}

	public <I, R> void submitTask(Task<I, R> task) {
		// A listener must exist, since AbstractTask.call invokes it without null checks.
		if (task.getTaskListener() == null) {
			task.setTaskListener(new TaskListenerAdapter<I, R>());
		}
		// Ids count up from 0 for each executor, atomically, so concurrent submitters get distinct
		// ids.
		task.setId(Long.toString(nextTaskId.getAndIncrement()));
		task.onQueued();
		task.getTaskListener().onQueued(task);
		try {
			// The returned Future is dropped; a rejected task is only logged, and its listener,
			// already told onQueued, hears nothing more.
			executor.submit(task);
		} catch (RejectedExecutionException e) {
			AppLog.getLogger().logError(TAG, e);
		}
	}

	// The callers name submitTask in these other forms.

	public <I, R> void execute(Task<I, R> task) {
		submitTask(task);
	}

	public <I, R> void enqueue(Task<I, R> task) {
		submitTask(task);
	}

	public <I, R> void executeTask(Task<I, R> task) {
		submitTask(task);
	}

	public <I, R> void executeBackgroundTask(Task<I, R> task) {
		submitTask(task);
	}

	public <I, R> void run(Task<I, R> task) {
		submitTask(task);
	}

	public <I, R> void runTask(Task<I, R> task) {
		submitTask(task);
	}

	public <I, R> void start(Task<I, R> task) {
		submitTask(task);
	}

	/**
	 * The task is cancelled: it is not run if still queued, and its result is reported as a cancel.
	 */
	public <I, R> void removeTask(Task<I, R> task) {
		task.cancel();
	}
}
