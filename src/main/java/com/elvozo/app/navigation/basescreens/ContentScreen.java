package com.elvozo.app.navigation.basescreens;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.elvozo.app.analytics.counters.IntTriple;
import com.elvozo.app.viewfactory.ItemClickListener;
import com.elvozo.app.viewfactory.ListAdapterHost;
import com.elvozo.lists.EmptyEntry;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.EntryListener;
import com.elvozo.screens.QueryListScreen;

/**
 * Screen listing the entries of its root entry (the data source) through a list adapter. The
 * adapter follows the entry list: inserts and changes reach it as they happen, and a finished load
 * ends the refresh indicator.
 */
public abstract class ContentScreen<RE extends Entry, LE extends Entry> extends RootEntryScreen<RE, LE> implements ItemClickListener<LE>, EntryListener {

	private ListAdapterHost listAdapterHost;
	private EntryList2<LE> entries;
	private EntryList2<LE> handedOn;

	/**
	 * The entry that loads the list; an empty entry when the screen lists entries of its own.
	 */
	protected Entry createDataSource() {
		return new EmptyEntry();
	}

	@Override
	protected RE createRootEntry() {
		return (RE) createDataSource();
	}

	public Entry getLoader() {
		return getRootEntry();
	}

	/**
	 * The list the data source fills.
	 */
	protected EntryList2<LE> queryEntries() {
		if (getRootEntry() instanceof QueryListScreen) {
			return ((QueryListScreen) getRootEntry()).getQueryEntries();
		}
		return new EntryList<LE>();
	}

	public EntryList2<LE> getEntries() {
		// A query data source makes a new list on each load: the screen lists the current one.
		if (entries == null || getRootEntry() instanceof QueryListScreen) {
			entries = queryEntries();
		}
		return entries;
	}

	public EntryList2<LE> getEntryList() {
		return getEntries();
	}

	/**
	 * An entry shown above the list, or null.
	 */
	protected Entry getHeaderEntry() {
		return null;
	}

	protected abstract ListAdapterHost createAdapter();

	public ListAdapterHost getListAdapterHost() {
		if (listAdapterHost == null) {
			listAdapterHost = createAdapter();
			listAdapterHost.setActivity(getActivity());
			handOnEntries();
		}
		return listAdapterHost;
	}

	/**
	 * A data source whose list exists only once it is loaded (a user's projects), or that makes a
	 * new list on each load, hands it to the adapter then, whether the load ends before the screen
	 * starts or after; the screen follows the new list's changes from then on.
	 */
	private void handOnEntries() {
		EntryList2<LE> current = getEntries();
		if (listAdapterHost != null && current != null && current != handedOn) {
			if (handedOn != null) {
				handedOn.removeListener(this);
			}
			current.addListener(this);
			handedOn = current;
			listAdapterHost.setItems(current);
			listAdapterHost.refresh();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		handOnEntries();
		if (getEntries() != null) {
			getEntries().addListener(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (getEntries() != null) {
			getEntries().removeListener(this);
		}
	}

	/**
	 * The loaded list reaches the adapter before the cover is updated, so a cover over an empty list
	 * drops once the list has entries.
	 */
	@Override
	public void onLoaded() {
		handOnEntries();
		super.onLoaded();
	}

	@Override
	public void onLoadingFinished() {
		super.onLoadingFinished();
		onLoadComplete();
	}

	@Override
	public void onLoadingFailed() {
		super.onLoadingFailed();
		hideRefreshIndicator();
	}

	/**
	 * Called once the data source finished loading.
	 */
	public void onLoadComplete() {
		handOnEntries();
		hideRefreshIndicator();
		onAdapterChanged();
	}

	public void hideRefreshIndicator() {
	}

	public void onAdapterChanged() {
	}

	public boolean isRefreshEnabled() {
		return false;
	}

	protected void startPreload() {
	}

	/**
	 * Loads the list again from its data source.
	 */
	public void refresh() {
		reload();
	}

	public void reload2() {
	}

	/**
	 * How far the user scrolled through the content, in percent of a screen height (100 = not
	 * scrolled); null when unknown.
	 */
	protected Integer computeScrollPercent() {
		return null;
	}

	@Override
	protected IntTriple getStatisticsSummary() {
		IntTriple summary = super.getStatisticsSummary();
		summary.first = computeScrollPercent();
		return summary;
	}

	public void onItemClicked(int position, LE entry, View view) {
	}

	@Override
	public void onItemClick(int position, LE item, View view) {
		onItemClicked(position, item, view);
	}

	@Override
	public void onItemLongClick(int position, LE item, View view) {
	}

	/**
	 * List events can come on the loading thread (a page's total is set while the answer is
	 * read); the adapter follows them on the main thread.
	 */
	private void onMainThread(Runnable change) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			change.run();
		} else {
			new Handler(Looper.getMainLooper()).post(change);
		}
	}

	@Override
	public void onItemInserted(final int location, Entry newEntry) {
		onMainThread(new Runnable() {
			@Override
			public void run() {
				if (listAdapterHost != null) {
					listAdapterHost.onItemInserted(location);
				}
			}
		});
	}

	@Override
	public void onItemChanged(int location, Entry newItem) {
		onMainThread(new Runnable() {
			@Override
			public void run() {
				if (listAdapterHost != null) {
					listAdapterHost.refresh();
				}
			}
		});
	}

	@Override
	public void onListChanged() {
		onMainThread(new Runnable() {
			@Override
			public void run() {
				onAdapterChanged();
			}
		});
	}

	@Override
	public void onActualSizeChanged() {
	}
}
