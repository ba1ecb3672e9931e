/*
 * Base class for tasks run through TaskExecutor: call() wraps the subclass's doExecute with
 * cancellation checks, timing, logging and listener callbacks, and records the result or the
 * thrown error. A task is expected to be queued first, since onQueued stamps the queue time, and
 * to have a listener set, which TaskExecutor supplies by default. call() ends by reporting
 * onCancel, onDone or onError, then marks the task finished and wakes threads blocked in await.
 */
package com.elvozo.tasks;

import com.elvozo.utils.AppLog;
import com.elvozo.utils.Clock;

import java.io.InterruptedIOException;

public abstract class AbstractTask<I, R> implements Task<I, R> {

	protected R result = null;
	protected final I input;
	protected TaskListener<I, R> listener;
	protected Thread thread;
	protected Throwable error;
	/**
	 * Set by cancel(); it is checked only before doExecute starts and after it returns, so it does
	 * not stop a running doExecute.
	 */
	protected boolean markedCancel = false;
	private String id;
	private int total;
	private int progress;
	protected long queuedTime;
	protected long startTime;
	protected long endTime;
	private boolean isFinished = false;
	/**
	 * Monitor guarding isFinished; call() notifies on it when finishing and await waits on it.
	 */
	private final Object joinObject = new Object();
	private static final long DEFAULT_TIMEOUT = 10000L;

	public AbstractTask(I input) {
		this(input, null);
	}

	public AbstractTask(I input, TaskListener<I, R> listener) {
		this.input = input;
		this.listener = listener;
	}

	@Override
	public R call() throws Exception {
		try {
			thread = Thread.currentThread();
			// A task cancelled while still queued skips doExecute and returns null.
			if (markedCancel) {
				listener.onCancel(this);
				return null;
			}
			listener.onStarted(this);
			startTime = Clock.now();
			// taskCounter tracks the number of tasks currently running
			AppLog.getLogger().logFormat(LogTags.TAG, "%d >> Started task %s, Wait time: %dms", incrementTaskCounter(), getClass().getSimpleName() + getId(), getWaitTime());
			result = doExecute();
			endTime = Clock.now();
			AppLog.getLogger().logFormat(LogTags.TAG, "%d << Completed task %s. Execution time: %dms", decrementTaskCounter(), getClass().getSimpleName() + getId(), getExecutionTime());
			logEvent();
			// Cancellation during execution is reported as onCancel and call returns null, though
			// the result field keeps what doExecute returned.
			if (markedCancel) {
				listener.onCancel(this);
				return null;
			}
			listener.onDone(this);
			return result;
		} catch (Throwable th) {
			// An InterruptedIOException is stored and reported to the listener but not logged.
			if (!(th instanceof InterruptedIOException)) {
				AppLog.getLogger().logError(LogTags.TAG, th);
			}
			error = th;
			endTime = Clock.now();
			if (markedCancel) {
				listener.onCancel(this);
			} else {
				listener.onError(this);
			}
			return null;
		} finally {
			// Setting isFinished under the lock and notifying releases each thread waiting in
			// await, whichever path call took.
			thread = null;
			synchronized (joinObject) {
				isFinished = true;
				joinObject.notifyAll();
			}
		}
	}

	public boolean isMarkedError() {
		return error != null;
	}

	@Override
	public void cancel() {
		AppLog.getLogger().log(LogTags.TAG, "Canceling " + getId());
		markedCancel = true;
	}

	@Override
	public final R get() {
		return result;
	}

	@Override
	public final I getInput() {
		return input;
	}

	@Override
	public final TaskListener<I, R> getTaskListener() {
		return listener;
	}

	@Override
	public final void setTaskListener(TaskListener<I, R> listener) {
		this.listener = listener;
	}

	@Override
	public final Throwable getError() {

		return error;
	}

	@Override
	public final long getExecutionTime() {
		return endTime - startTime;
	}
	
	/**
	 * Time between onQueued and the start of execution; for example, queued at 1000 and started at
	 * 1250 gives 250 ms. An unset timestamp counts as 0.
	 */
	public final long getWaitTime() {
		return startTime - queuedTime;
	}
	
	@Override
	public void onQueued() {
		queuedTime = Clock.now();
	}

	public final Thread getThread() {

		return thread;
	}

	public final String getId() {

		return id;
	}

	@Override
	public final void setId(String id) {
		this.id = id;
	}

	@Override
	public final boolean isMarkedCancel() {

		return markedCancel;
	}

	public final void setTotal(int total) {

		this.total = total;
	}

	public int getTotal() {
		return total;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	@Override
	public void incrementProgress(int value) {
		progress += value;
		if (listener != null) {
			listener.onProgress(this, progress);
		}
	}

	/**
	 * Returns at once if finished; otherwise waits up to 10000 ms, prints and swallows an
	 * interrupt, and logs how long it waited.
	 */
	public void safeAwait() {
		if (isFinished) {
			return;
		}
		long time = System.currentTimeMillis();
		try {
			await(DEFAULT_TIMEOUT);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		long t2 = (System.currentTimeMillis() - time);
		AppLog.getLogger().logFormat(AbstractTask.class.getSimpleName(), "safeAwait waited for %d ms", t2);
	}

	@Override
	public void await(long milliseconds) throws InterruptedException {
		synchronized (joinObject) {
			if (!isFinished) {
				if (milliseconds <= 0) {
					joinObject.wait();
				} else {
					joinObject.wait(milliseconds);
				}
			}
		}
	}

	public boolean isFinished() {
		return isFinished;
	}

	protected abstract R doExecute() throws Exception;

	protected void logEvent() {

	}

	private static int taskCounter = 0;

	private static synchronized int incrementTaskCounter() {
		return ++taskCounter;
	}

	/**
	 * Returns the count before decrementing, so the completion log shows a count that includes the
	 * finishing task.
	 */
	private static synchronized int decrementTaskCounter() {
		return taskCounter--;
	}
}
