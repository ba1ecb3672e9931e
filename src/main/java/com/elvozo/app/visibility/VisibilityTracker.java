/*
 * Tracks which entries of a RecyclerListScreen's list are on screen and reports them to a
 * VisibilityListener. init reads a minimum visible height ratio and a minimum duration from the
 * app config metadata, then builds an ItemVisibilityTracker. init must run before onScrolled,
 * scheduleVisibilityCheck or stop, because those use the tracker without a null check. Scroll
 * events feed the first and last sufficiently visible positions into the tracker. Its callback
 * converts adapter positions to entry positions by skipping a header row. It forwards shown items
 * at once, but forwards visible items only when they stayed longer than the minimum duration.
 * onStart, onPause and onResume do nothing.
 */
package com.elvozo.app.visibility;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.navigation.basescreens.RecyclerListScreen;
import com.elvozo.app.utils.ItemVisibilityTracker;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;
import com.elvozo.utils.Clock;
import com.elvozo.utils.CollectionUtils;

public class VisibilityTracker {
    protected RecyclerListScreen screen;
    protected ItemVisibilityTracker tracker;
    /**
     * Passed to the recycler view's first and last visible position queries, so partly shown rows
     * below this ratio do not count.
     */
    protected float minVisibleRatio;
    /**
     * reportVisible requires a duration strictly greater than this, measured in the same units as
     * Clock.now().
     */
    protected int minVisibleDuration;
    private VisibilityListener listener;


    public VisibilityTracker(RecyclerListScreen screen, VisibilityListener listener) {
        super();
        this.listener = listener;
        this.screen = screen;
    }

    public void onStart() {

    }


    public void onPause() {

    }

    public void onResume() {

    }

    /**
     * Reads the thresholds before createTracker, so the first visibility queries already use the
     * configured ratio.
     */
    public void init(Bundle state) {
        minVisibleRatio = BaseElvozoApplication.getInstance2().getAppConfig().getMetadata().MinAdVisibilityHeightRatio;
        minVisibleDuration = BaseElvozoApplication.getInstance2().getAppConfig().getMetadata().MinAdVisibilityDuration;
        createTracker();
    }

    /**
     * Swaps in a fresh tracker with its range reset to 0..0, dropping the previous tracker's
     * state.
     */
    public void restart() {
        createTracker();
    }

    /**
     * Expects a position already shifted for the header. It drops the report when there is no
     * listener, the entries are null, the position is out of range, or the duration is not above
     * the minimum. With a minimum of 1000, a duration of 1000 is dropped and 1001 is reported.
     */
    protected void reportVisible(int position, long start, long duration) {
        if (listener == null) {
            return;
        }

        if (screen.getEntries() != null) {
            if (screen.getEntries().size() > position) {
                if (duration > minVisibleDuration) {
                    Entry e = (Entry) screen.getEntries().get(position);
                    listener.onItemVisible(position, e, start, duration);
                }
            }
        }
    }

    public void scheduleVisibilityCheck() {
        // Posting to the main looper defers the query until after work already queued there.
        // Unlike onScrolled, it passes the positions on without checking for negatives.
        Handler mainHandler = new Handler(Looper.getMainLooper());

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                int firstVisibleItemPosition = screen.getRecyclerView().getFirstVisiblePosition(minVisibleRatio);
                int lastVisibleItemPosition = screen.getRecyclerView().getLastVisiblePosition(minVisibleRatio);
                tracker.setVisibleRange(firstVisibleItemPosition, lastVisibleItemPosition);
            }
        });
    }

    /**
     * Unlike onDestroy, this assumes a tracker has been created.
     */
    public void stop() {
        tracker.stop();
    }

    /**
     * The screen is gone: tracking ends.
     */
    public void onDestroy() {
        if (tracker != null) {
            tracker.stop();
        }
    }

    /**
     * Only a positive dx counts as scrolling down, so dx 0 reports false.
     */
    public void onScrolled(int dx) {
        int firstVisibleItemPosition = screen.getRecyclerView().getFirstVisiblePosition(minVisibleRatio);
        int lastVisibleItemPosition = screen.getRecyclerView().getLastVisiblePosition(minVisibleRatio);
        // Nothing is updated or reported while either position is negative.
        if (isValidRange(firstVisibleItemPosition, lastVisibleItemPosition)) {
            tracker.setVisibleRange(firstVisibleItemPosition, lastVisibleItemPosition);
            if (listener != null) {
                listener.onScrollStateChanged(dx > 0, lastVisibleItemPosition);
            }
        }
    }

    public void createTracker() {
        tracker = new ItemVisibilityTracker();
        tracker.setCallback(createCallback());
        // Starts with just position 0 in range until the first scroll or scheduled check.
        tracker.setVisibleRange(0, 0);
    }

    protected ItemVisibilityTracker.ScrollCallback createCallback() {
        return new ItemVisibilityTracker.ScrollCallback() {
            @Override
            public void onItemShown(int position) {
                EntryList2 entries = screen.getEntries();
                // The bound is checked on the adapter position before the header shift, so after
                // the decrement the entry index is always in range.
                if (CollectionUtils.isNotEmpty(entries) && position < entries.size()) {
                    // with a header row, adapter positions are shifted by one
                    if (screen.getEntriesAdapter().hasHeaderView()) {
                        // Position 0 is the header itself and has no entry. With a header, adapter
                        // position 3 maps to entry 2.
                        if (position == 0) {
                            return;
                        } else {
                            position--;
                        }
                    }
                    Entry source = (Entry) entries.get(position);
                    if (listener != null) {
                        listener.onItemShown(position, source);
                    }
                }
            }

            @Override
            public void onItemVisible(int position, long start) {
                // Measured here when the tracker reports the item, before the header check.
                long duration = Clock.now() - start;
                if (CollectionUtils.isNotEmpty(screen.getEntries())) {
                    // with a header row, adapter positions are shifted by one
                    if (screen.getEntriesAdapter().hasHeaderView()) {
                        if (position == 0) {
                            return;
                        } else {
                            position--;
                        }
                    }
                    // No bound check is made here; reportVisible does it after the shift.
                    reportVisible(position, start, duration);
                }
            }
        };
    }

    private boolean isValidRange(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        // Both positions must be 0 or more.
        return firstVisibleItemPosition > -1 && lastVisibleItemPosition > -1;
    }

    /**
     * onItemShown fires for each shown entry, onItemVisible only after the minimum duration, and
     * onScrollStateChanged on each scroll with a valid range.
     */
    public interface VisibilityListener {
        void onItemVisible(int position, Entry entry, long start, long duration);

        void onItemShown(int position, Entry source);

        void onScrollStateChanged(boolean scrollDown, int lastVisibleItemPosition);
    }
}
