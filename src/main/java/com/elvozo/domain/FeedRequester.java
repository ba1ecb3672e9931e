/*
 * Fetches the feed one page at a time for FeedEntries and passes every task event on to a
 * ListCallback. requestNextPage clones the template request and puts the saved offset into its
 * incoming or outgoing offset field, chosen by the template's detail level. It then sends the
 * request through the application. onDone stores the next offset and hands the resolved objects to
 * FeedEntries. Done, error and cancel each post clearTaskRunnable to the background, which frees
 * the task slot so a new page can be requested.
 */
package com.elvozo.domain;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.RetryingRequestTask;
import com.elvozo.lists.ListCallback;
import com.elvozo.requests.GetMyElvozoRequest;
import com.elvozo.requests.GetMyElvozoResponse;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListener;
import com.elvozo.utils.AppLog;

import java.io.Serializable;

public class FeedRequester implements TaskListener<GetMyElvozoRequest, GetMyElvozoResponse>, Serializable {
  /**
   * Posted after every finished, failed or cancelled task to reset task under this object's lock.
   */
  Runnable clearTaskRunnable;
  private FeedEntries entries;

  private GetMyElvozoRequest request;
  /**
   * Null on the first request, so the first page is sent without an offset; later it holds the
   * offset from the latest response.
   */
  private String offset;
  private RetryingRequestTask<?, ?> task;
  private boolean firstRequestDone;
  private ListCallback<?, ?> taskListener;

  public FeedRequester(GetMyElvozoRequest request, FeedEntries entries, ListCallback<?, ?> taskListener) {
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
    // Only one page request is in flight at a time; calls made meanwhile are ignored, not queued.
    if (task != null) {
      return;
    }
    // "-1" or a missing offset after the first request means there are no more pages
    if (firstRequestDone && (offset == null || offset.equals("-1"))) {
      return;
    }
    GetMyElvozoRequest request;
    try {
      // Cloning keeps the template request unchanged between pages. If cloning fails, the page is
      // skipped and task stays null, so a later call can try again.
      request = (GetMyElvozoRequest) this.request.clone();

    } catch (CloneNotSupportedException e) {
      AppLog.getLogger().logException(FeedRequester.class.getSimpleName(), e);
      return;
    }
    if (this.request.detailLevel == GetMyElvozoDetailLevel.IncomingFeed) {
      request.incomingFeedOffset = offset;
    } else {
      request.outgoingFeedOffset = offset;
    }
    // Set before sending, so if the first request brings no offset back, the next call ends
    // paging.
    firstRequestDone = true;
    task = BaseElvozoApplication.getInstance2().sendRequest(request, this);
  }

  public void cancelTask() {
    if (task != null)
      task.cancel();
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
  public void onIntermidiateResult(Task task, Object obj) {
    taskListener.onIntermidiateResult(task, obj);
    // Both overloads are called; the second also passes the FeedEntries, so the listener can add
    // the page's stories to it.
    taskListener.onIntermidiateResult(task, entries, obj);
  }

  @Override
  public void onDone(Task task) {
    try {
      taskListener.onDone(task);
      GetMyElvozoResponse response = (GetMyElvozoResponse) task.get();
      // When the incoming feed is absent, the outgoing feed is checked instead; if neither is
      // present, the offset keeps its previous value.
      if (request.detailLevel == GetMyElvozoDetailLevel.IncomingFeed && response.IncomingFeed != null) {
        offset = response.IncomingFeed.FeedOffset;
        entries.addResolvedObjects(response.IncomingFeed.ResolvedObjects);
      } else if (response.OutgoingFeed != null) {
        offset = response.OutgoingFeed.FeedOffset;
        entries.addResolvedObjects(response.OutgoingFeed.ResolvedObjects);
      }
    } finally {
      // In finally, so the task slot is freed even when the listener throws or the response cast
      // fails.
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
  public void onCancel(Task task) {
    try {
      taskListener.onCancel(task);
    } finally {
      BaseElvozoApplication.getInstance2().postToBackground(clearTaskRunnable);
    }

  }

  @Override
  public void onProgress(Task task, long rate) {
    taskListener.onProgress(task, rate);
  }

  @Override
  public void onTotal(Task task, long total) {
  }
}
