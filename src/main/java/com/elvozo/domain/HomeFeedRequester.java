/*
 * Pages through the home feed. requestNextPage clones the template request, sets the offset taken
 * from the last response, and sends it through the application with this object as the listener.
 * Task callbacks are passed on to the list callback. When a task finishes, fails or is cancelled,
 * a background runnable clears the task reference, which lets the next page be requested.
 */
package com.elvozo.domain;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.RetryingRequestTask;
import com.elvozo.lists.ListCallback;
import com.elvozo.requests.GetHomeFeedRequest;
import com.elvozo.requests.GetHomeFeedResponse;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListener;
import com.elvozo.utils.AppLog;

import java.io.Serializable;

public class HomeFeedRequester implements TaskListener<GetHomeFeedRequest, GetHomeFeedResponse>, Serializable {

	private GetHomeFeedRequest request;
	private String offset;
	private RetryingRequestTask<?, ?> task;
	private HomeFeedEntries entries;

	private boolean firstRequestDone;

	private ListCallback<?, ?> taskListener;

	public HomeFeedRequester(GetHomeFeedRequest request, HomeFeedEntries entries, ListCallback<?, ?> taskListener) {
		this.request = request;
		this.entries = entries;
		this.taskListener = taskListener;
		this.clearTaskRunnable = new Runnable() {
			@Override
			public void run() {
				clearTask();
			}
		};
	}

	private synchronized void clearTask() {
		task = null;
	}

	public synchronized void requestNextPage() {

		// A non-null task means a request is still in flight, so repeated calls while paging do
		// nothing.
		if (task != null)
			return;

		// after the first request, a missing or "-1" offset means there is no further page
		if (firstRequestDone) {
			if (offset == null || offset.equals("-1")) {
				return;
			}
		}

		GetHomeFeedRequest request;
		try {
			// The clone is what gets sent, so the template request's own offset is never changed
			// and each page starts from the same base.
			request = (GetHomeFeedRequest) this.request.clone();
		} catch (CloneNotSupportedException e) {
			AppLog.getLogger().error(HomeFeedRequester.class.getSimpleName(), e);
			return;
		}

		request.homeFeedOffset = offset;

		// When the request uses the cache, this stays false, so the end-of-feed check above never
		// stops a later call.
		firstRequestDone = !this.request.getUseCache();

		task = BaseElvozoApplication.getInstance2().sendRequest(request, this);
	}

	public void cancelTask() {
		if (task != null) {
			task.cancel();
		}
	}

	@Override
	public void onQueued(Task task) {
		taskListener.onQueued(task);
	}

	@Override
	public void onStarted(Task task) {
		taskListener.onStarted(task);
	}

	@Override
	public void onIntermidiateResult(Task task, Object result) {
		taskListener.onIntermidiateResult(task, result);
		// The second call also passes the shared entries collection along with the result.
		taskListener.onIntermidiateResult(task, entries, result);
	}

	@Override
	public void onDone(Task task) {

		try {
			taskListener.onDone(task);

			GetHomeFeedResponse result = (GetHomeFeedResponse) task.get();
			if (result != null) {
				// The response's FeedOffset is the offset for the next page; null or "-1" ends
				// paging.
				offset = result.FeedOffset;
			}
		} finally {
			// This runs in finally, so the task reference is released even if the listener throws;
			// until the runnable runs, requestNextPage keeps returning early.
			BaseElvozoApplication.getInstance2().postToBackground(clearTaskRunnable);
		}
	}

	@Override
	public void onError(Task task) {

		try {
			taskListener.onError(task);
		} finally {
			BaseElvozoApplication.getInstance2().postToBackground(clearTaskRunnable);
		}
	}

	@Override
	public void onProgress(Task task, long progress) {
		taskListener.onProgress(task, progress);
	}

	@Override
	public void onTotal(Task task, long total) {
	}

	@Override
	public void onCancel(Task task) {

		try {
			taskListener.onCancel(task);
		} finally {
			BaseElvozoApplication.getInstance2().postToBackground(clearTaskRunnable);
		}
	}

	Runnable clearTaskRunnable;

}
