/*
 * Backs a view pager whose pages are Screen fragments built for an EntryList2, held in the host
 * screen's child fragment manager. setPrimaryItem is the hub. When the shown page changes and the
 * host screen is revealed, it tells the old page it is unrevealed and records the new item's id as
 * viewed. It then tells the new page it is set in the pager, on a later main-thread pass. Ad
 * entries may reuse an existing child fragment with the same UrlDescriptor instead of a fresh one.
 * Destroyed positions feed a bounded queue that saveState uses to trim the saved fragment states.
 */
package com.elvozo.app.viewfactory;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.elvozo.app.navigation.basescreens.BaseFragmentScreen;
import com.elvozo.app.navigation.basescreens.Screen;
import com.elvozo.domain.Ad;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;
import com.elvozo.urldesc.UrlDescriptor;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

public abstract class BasePagerAdapter<RE extends Entry, T extends Entry> extends FragmentStatePagerAdapter implements ListAdapterHost<RE, T> {

    protected Rect visibleRect = new Rect();
    protected final BaseFragmentScreen screenHost;

    public BasePagerAdapter(BaseFragmentScreen host) {
        super(host.getChildFragmentManager());
        screenHost = host;
    }

    /**
     * Distinct ids of items shown as primary page. Because it is a Set, revisiting a page counts
     * once until takeViewedCount drains it.
     */
    private Set<String> viewedIds = new HashSet<>();

    /**
     * Weak references, so the lookup by position does not keep destroyed screens alive.
     */
    protected SparseArray<WeakReference<Screen>> instances = new SparseArray<>();

    private RE host;

    /**
     * A null list or a position at or past the end is ignored.
     */
    protected void markViewed(int position) {
        if (items != null && items.size() > position) {
            Entry item = items.get(position);
            viewedIds.add(item.getId());
        }
    }

    private Activity activity;
    private EntryList2<T> items;


    /**
     * Returns the count and resets it. Two calls in a row with no paging between give the count,
     * then 0.
     */
    @Override
    public int takeViewedCount() {
        int res = viewedIds.size();
        viewedIds.clear();
        return res;
    }


    @Override
    public int getCount() {
        if (items == null) return 0;
        return items.size();
    }

    public final void setItems2(EntryList2<T> items2) {
        items = items2;
    }

    @Override
    public void setItems(EntryList2<T> items) {
        setItems2(items);
    }

    @Override
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * The pager base offers only a whole-set notification, so inserts and removals both redraw
     * everything.
     */
    @Override
    public void onItemInserted(int position) {
        notifyDataSetChanged();
    }

    @Override
    public void onItemRemoved(int position) {
        notifyDataSetChanged();
    }

    @Override
    public void setHost(RE host) {
        this.host = host;
    }

    private Object currentItem;
    private Rect tempRect = new Rect();

    @Override
    public void setPrimaryItem(ViewGroup container, final int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this repeatedly with the same object, so repeats stop here.
        if (object == currentItem) return;
        final Screen old = (Screen) currentItem;
        currentItem = object;
        final Screen screen = (Screen) currentItem;
        if (screen == null) return;
        // currentItem is already updated at this point. A page change seen while the host is
        // hidden therefore skips the unreveal, the viewed mark and the callback.
        if (screenHost != null && !screenHost.isRevealed()) {
            return;
        }
        if (old != null) old.onUnrevealed();
        markViewed(position);
        // Deferred to the main looper so the callback runs after the current pager pass. The
        // activity check skips screens detached in between.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (screen.getActivity() != null)
                    screen.onItemSetInPager();
            }
        });
    }


    public Object getPrimaryItem() {
        return currentItem;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Screen screen = findExistingFragment(container, position);
        instances.put(position, new WeakReference<Screen>(screen));
        return screen;
    }

    /**
     * Ad pages reuse a child fragment whose descriptor is the same object as the ad's, so that
     * screen is kept instead of rebuilt. Every other page goes through the normal state-restoring
     * instantiation. Every child fragment is cast to Screen, so the host must hold only Screen
     * fragments.
     */
    private Screen findExistingFragment(ViewGroup container, int position) {
        if (screenHost != null && items != null && position < items.size() && items.get(position) instanceof com.elvozo.domain.Ad) {
            com.elvozo.domain.Ad ad = (Ad) items.get(position);
            for (Fragment f : screenHost.getChildFragmentManager().getFragments()) {
                Screen fragment = (Screen) f;
                UrlDescriptor fragmentUrlDescriptor = fragment.getUrlDescriptor();
                if (fragmentUrlDescriptor != null && fragmentUrlDescriptor.isSameObject(ad.getUrlDescriptor())) {
                    return fragment;
                }
            }
        }
        return (Screen) super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, Object object) {
        if (container != null) {
            // With a container, the removal waits until the container's message queue runs it,
            // after the current pass.
            container.post(new Runnable() {

                @Override
                public void run() {
                    instances.remove(position);
                }
            });
        } else {
            instances.remove(position);
        }
        super.destroyItem(container, position, object);
        // Keeps the last 20 destroyed positions, dropping the oldest first.
        destroyedPositions.add(position);
        if (destroyedPositions.size() > 20) {
            destroyedPositions.remove();
        }
    }


    private Queue<Integer> destroyedPositions = new LinkedList<>();

    /**
     * Up to 20 saved fragment states pass through unchanged. Past that, a same-length array keeps
     * only the states at queued destroyed positions and leaves the rest null; for example, 30
     * states with queue {3, 7} keep indexes 3 and 7. The queue is drained, so the next save starts
     * from newly destroyed positions.
     */
    @Override
    public Parcelable saveState() {
        Bundle state = (Bundle) super.saveState();
        if (state == null) return null;
        Parcelable[] states = state.getParcelableArray("states");
        if (states == null || states.length <= 20) return state;
        Parcelable[] trimmed = new Parcelable[states.length];

        while (!destroyedPositions.isEmpty()) {
            int pos = destroyedPositions.poll();
            trimmed[pos] = states[pos];
        }
        state.putParcelableArray("states", trimmed);
        return state;
    }
}
