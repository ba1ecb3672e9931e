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

	/**
	 * Makes sure a listener exists, gives the task an increasing id and records its queue time
	 * before submitting. If the pool rejects the task, this is only logged and the listener gets
	 * no further callback.
	 */
	public <I, R> void submitTask(Task<I, R> task) {
		if (task.getTaskListener() == null) {
			task.setTaskListener(new TaskListenerAdapter<I, R>());
		}
		task.setId(Long.toString(nextTaskId.getAndIncrement()));
		task.onQueued();
		task.getTaskListener().onQueued(task);
		try {
			executor.submit(task);
		} catch (RejectedExecutionException e) {
			AppLog.getLogger().logError(TAG, e);
		}
	}
}
