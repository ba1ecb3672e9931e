/*
 * Tracks unread notification counts fetched with count-only requests, at most once a minute unless
 * forced, and only when the server config is enabled. A successful response stores the counts.
 * Count listeners are told when a new timestamp comes with a changed unviewed message count, and
 * plain listeners are notified on every update.
 */
package com.elvozo.app;

import com.elvozo.domain.Ack;
import com.elvozo.domain.NotificationSourceTypeCount;
import com.elvozo.requests.GetNotificationsRequest;
import com.elvozo.requests.GetNotificationsResponse;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListenerAdapter;
import com.elvozo.utils.CountListener;
import com.elvozo.utils.Listener;

import java.util.ArrayList;

public class NotificationCounter {

	private int unviewedMessageCount;
	private int totalUnseenCount;

	private long lastFetchTime;

	private long lastTimestamp;

	private ArrayList<Listener> listeners = new ArrayList<Listener>();
	private ArrayList<CountListener> countListeners = new ArrayList<CountListener>();

	public void refresh() {
		fetchCounts(false);
	}

	public synchronized void fetchCounts(boolean force) {
		if (!BaseElvozoApplication.getInstance2().getServerConfig().isEnabled()) {
			return;
		}
		// Skips while the last successful fetch is under 60000 ms old. lastFetchTime advances only
		// on success, so after a failure the next call fetches again.
		if (System.currentTimeMillis() - lastFetchTime < 60000L && !force) {
			return;
		}
		GetNotificationsRequest request = new GetNotificationsRequest();
		request.countOnly = true;

		final long requestTime = System.currentTimeMillis();
		BaseElvozoApplication.getInstance2().getAppState().enqueue(request, new TaskListenerAdapter<GetNotificationsRequest, GetNotificationsResponse>() {
			@Override
			public void onDone(Task<GetNotificationsRequest, GetNotificationsResponse> t) {
				super.onDone(t);
				if (t.get().ackStatus == Ack.Success) {
					// The request's start time is recorded rather than its completion time, so the
					// minute counts from when the request was sent.
					lastFetchTime = requestTime;
					updateFromResponse(t.get().LastTimestamp, t.get());
				}
			}

			@Override
			public void onError(Task<GetNotificationsRequest, GetNotificationsResponse> t) {
				super.onError(t);
			};
		});
	}

	public void forceRefresh() {
		fetchCounts(true);
	}

	public void reset() {
		totalUnseenCount = 0;
		unviewedMessageCount = 0;
		// Zeroing the fetch time lets the next refresh fetch at once. Zeroing the timestamp lets
		// the next response count as new.
		lastFetchTime = 0;
		lastTimestamp = 0;
		notifyListeners();
	}

	public int getUnviewedMessageCount() {
		return unviewedMessageCount;
	}

	public void updateFromResponse(long lastTimestamp, GetNotificationsResponse response) {
		totalUnseenCount = response.TotalUnseenCount;

		// Counts must be non-null. A missing message count keeps the previous unviewed value.
		NotificationSourceTypeCount messagesCount = response.Counts.message;
		// Remember the old count so listeners can be told whether it changed
		int previousUnviewedCount = unviewedMessageCount;
		if (messagesCount != null) {
			unviewedMessageCount = messagesCount.Unviewed;
		}
		notifyCountChanged(lastTimestamp, messagesCount, previousUnviewedCount);
		notifyListeners();
	}

	private void notifyListeners() {
		for (Listener listener : listeners) {
			if (listener != null) {
				listener.onEvent();
			}
		}

	}

	private void notifyCountChanged(long timestamp, NotificationSourceTypeCount messagesCount, int previousUnviewedCount) {
		// Count listeners fire only when the timestamp differs from the last one seen and the
		// message count changed. For example, timestamp 5→7 with count 2→3 fires, while a repeated
		// timestamp never does.
		if (lastTimestamp != timestamp) {
			lastTimestamp = timestamp;
			if (messagesCount != null && previousUnviewedCount != messagesCount.Unviewed) {
				for (CountListener listener : countListeners) {
					if (listener != null) {
						listener.onCountChanged();
					}
				}
			}
		}
	}

}
