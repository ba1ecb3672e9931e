package com.elvozo.app.utils;

import com.elvozo.utils.Clock;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Follows which positions of a list are on screen. A position coming into the visible range is
 * reported shown (onItemShown); when it leaves the range, or on stop, it is reported with the time
 * it came in (onItemVisible).
 */
public class ItemVisibilityTracker {

	public interface ScrollCallback {
		void onItemShown(int position);

		void onItemVisible(int position, long start);
	}

	private ScrollCallback callback;
	private final Map<Integer, Long> visibleSince = new HashMap<Integer, Long>();

	public void setCallback(ScrollCallback callback) {
		this.callback = callback;
	}

	public synchronized void setVisibleRange(int first, int last) {
		Iterator<Map.Entry<Integer, Long>> it = visibleSince.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Integer, Long> e = it.next();
			if (e.getKey() < first || e.getKey() > last) {
				it.remove();
				if (callback != null) {
					callback.onItemVisible(e.getKey(), e.getValue());
				}
			}
		}
		for (int position = first; position <= last; position++) {
			if (!visibleSince.containsKey(position)) {
				visibleSince.put(position, Clock.now());
				if (callback != null) {
					callback.onItemShown(position);
				}
			}
		}
	}

	public synchronized void stop() {
		for (Map.Entry<Integer, Long> e : visibleSince.entrySet()) {
			if (callback != null) {
				callback.onItemVisible(e.getKey(), e.getValue());
			}
		}
		visibleSince.clear();
	}
}
