/*
 * A list screen that owns one root entry, starts loading it and reacts to its loading callbacks by
 * updating the covering page layout and the toolbars. The root entry is restored from saved state
 * when the subclass supports it and is otherwise created fresh; its loading listener is attached
 * from onStart to onStop. A revealed flag and an entry-ready flag together make onEntryRevealed
 * run once per reveal, and only after the screen is visible and the entry has finished loading.
 * While the screen is resumed, a network listener can trigger a reload or a no-network message.
 */
package com.elvozo.app.navigation.basescreens;

import android.os.Bundle;

import com.elvozo.android.R;
import com.elvozo.app.ActivityWrapper;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.analytics.counters.IntTriple;
import com.elvozo.app.history.HistoryItem;
import com.elvozo.app.layouts.PageLayout;
import com.elvozo.app.utils.BundleStore;
import com.elvozo.domain.ContentDescriptor;
import com.elvozo.domain.Restorable;
import com.elvozo.lists.CallbackWrapper;
import com.elvozo.lists.Entry;
import com.elvozo.lists.LoadingListener;
import com.elvozo.screens.QueryListScreen;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.urldesc.UrlDescriptorProvider;
import com.elvozo.utils.BaseApplication;
import com.elvozo.utils.Listener;
import com.elvozo.utils.Marker;
import com.elvozo.utils.PrefsStore;

public abstract class RootEntryScreen<RootEntryType extends Entry, EntryType extends Entry> extends
		PlainListScreen implements LoadingListener {

	/**
	 * Only ever set to true, in onLoadingFinished, so once the entry has loaded every later reveal
	 * fires onEntryRevealed at once.
	 */
	private boolean entryReady;

	private boolean revealed;

	/**
	 * True from the moment both conditions first hold until the next onUnrevealed; it keeps
	 * onEntryRevealed from running twice for one reveal.
	 */
	protected boolean revealedAndReady;

	/**
	 * Set on the first onEntryRevealed and not cleared in this class, so onFirstReveal runs once
	 * per screen instance.
	 */
	protected boolean revealedAndReadyFirst;

	private RootEntryType rootEntry = null;

	private Listener networkChangeListener = new Listener() {

		@Override
		public void onEvent() {
			// reloadOrShowNoNetwork reloads by itself when the screen is set to.
			if (BaseElvozoApplication.getInstance2().getSession().isNetworkAvailable() && !getScreenConfig().isReloadOnNoNetwork()) {
				reload();
			}
			reloadOrShowNoNetwork();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state keeps the root entry under "RE" inside the "DATA" store, but
		// restoreRootEntry returns null unless overridden, so without an override a fresh entry is
		// created.
		if (savedInstanceState != null) {
			PrefsStore store = new BundleStore(savedInstanceState).remove("DATA");
			if (store != null) {
				rootEntry = restoreRootEntry(store.remove("RE"));
			}
		}
		if (rootEntry == null) rootEntry = createRootEntry();
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		PrefsStore store = new BundleStore(bundle).withPrefix("DATA");
		// Only root entries that implement Restorable write their state; any other entry is
		// rebuilt by createRootEntry after a restore.
		if (rootEntry instanceof Restorable) {
			PrefsStore eStore = store.withPrefix("RE");
			((Restorable) rootEntry).fillRestoreParams(eStore);
		}
	}

	@Override
	public void doLoad() {
		super.doLoad();
		if (isLoadOnStart()) {
			rootEntry.doLoad(createDataProvider());
		}
		// With coverage on, a load already in progress hides the page until a loading callback
		// shows it again; otherwise the page is updated right away.
		if (isCoverageNeeded()) {
			if (getRootEntry().isLoadable()) {
				if (rootEntry.getLoadingManager().isLoading() && getCoverable() != null) {
					getCoverable().onPageHidden();
				} else {
					updateCoverable();
				}
			} else {
				updateCoverable();
			}
		}
	}

	protected boolean isLoadOnStart() {
		return true;
	}

	@Override
	public void onLoadingStarted() {
		if (isCoverageNeeded()) {
			updateCoverable();
		}
	}

	@Override
	public void onStart() {
		// Registered for the span from start to stop; onStop removes the same listener.
		rootEntry.getLoadingManager().addListener(this);
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getScreenConfig().isListenToNetwork()) {
			BaseElvozoApplication.getInstance2().getSession().addListener(networkChangeListener);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (getScreenConfig().isListenToNetwork()) {
			BaseElvozoApplication.getInstance2().getSession().removeListener(networkChangeListener);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		rootEntry.getLoadingManager().removeListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelRootEntry();
	}

	protected void cancelRootEntry() {
		getRootEntry().cancel();
	}

	@Override
	public void doLoadParams() {
		super.doLoadParams();
		RootEntryType entry = getRootEntry();
		if (entry instanceof QueryListScreen) {
			((QueryListScreen) entry).doLoadParams(params());
		}
	}

	@Override
	public void reload() {
		getRootEntry().getLoadingManager().reset();
		super.reload();
	}

	protected void updateCoverable() {
		// With a loading config, the page shows that config while the root entry loads and shows
		// the normal page otherwise; without one the page is simply shown. Nothing happens when
		// the view is not coverable.
		if (isViewCoverable()) {
			if (getScreenConfig().getLoadingConfig() != null) {
				if (isLoading()) {
					getCoverable().setScreen(getScreenConfig().getLoadingConfig());
				} else {
					getCoverable().onPageShown();
				}
			} else {
				getCoverable().onPageShown();
			}
		}
	}

	protected boolean isLoading() {
		return getRootEntry().getLoadingManager().isLoading();
	}

	@Override
	protected IntTriple getStatisticsSummary() {
		// Keeps the superclass summary and overwrites only its second value with getStatisticsId,
		// which is null unless overridden.
		IntTriple statisticsSummary = super.getStatisticsSummary();
		statisticsSummary.second = getStatisticsId();
		return statisticsSummary;
	}

	protected Integer getStatisticsId() {
		return null;
	}

	@Override
	public String getSubtitle() {
		return getLoadingText();
	}

	protected String getLoadingText() {
		return BaseApplication.getString2(R.string.loading);
	}

	public final RootEntryType getRootEntry() {
		return rootEntry;
	}

	protected abstract RootEntryType createRootEntry();

	protected RootEntryType restoreRootEntry(PrefsStore prefsStore) {
		return null;
	}

	protected CallbackWrapper createDataProvider() {
		return new ActivityWrapper(getActivity());
	}

	public boolean shouldSkipReveal() {
		return false;
	}

	protected boolean isCoverageNeeded() {
		return isAutoLoad() && isViewCoverable();
	}

	@Override
	public UrlDescriptor getUrlDescriptor() {
		if (getRootEntry() != null && getRootEntry() instanceof UrlDescriptorProvider) {
			return ((UrlDescriptorProvider) getRootEntry()).getUrlDescriptor();
		}
		return super.getUrlDescriptor();
	}

	@Override
	public void onLoadingFinished() {
		log("onEntryReady");
		if (getJokerPagerHostListener() != null) {
			getJokerPagerHostListener().onScreenLoaded();
		}
		// Marks the entry ready; if the screen was revealed first, this completes the handshake
		// and onEntryRevealed runs now.
		entryReady = true;
		if (revealed && !revealedAndReady) {
			onEntryRevealed();
			revealedAndReady = true;
		}
	}

	@Override
	public void onReady() {

	}

	@Override
	public void onLoaded() {
		updateCoverable();
		updateToolbars();
	}

	@Override
	public void onLoadingFailed() {
		// Without a coverable page there is nothing to show; otherwise the page is shown, and
		// screens that listen to the network then cover it with the no-network message.
		PageLayout coverable = getCoverable();
		if (coverable == null) return;
		coverable.onPageShown();
		if (getScreenConfig().isListenToNetwork()) {
			ToolbarButtonDef config = newMessageConfig();
			config.setTitle(getString(R.string.no_network));
			config.setSubtitle(getString(R.string.check_your_connection));
			coverable.setScreen(config);
		}
	}

	@Override
	public Object getSharableObject() {
		// Screens that implement Marker share their root entry instead of the superclass's object.
		if (this instanceof Marker) {
			return getRootEntry();
		}
		return super.getSharableObject();
	}

	@Override
	public void onUnrevealed() {
		super.onUnrevealed();
		// Leaving the screen records the root entry in history, and stops app indexing only if it
		// was started, which revealedAndReady tracks.
		addToHistory(getRootEntry());
		ContentDescriptor cd = getContentDescriptor();
		if (cd != null && revealedAndReady) {
			getBaseBaseActivity().appIndexingManager().stopIndexing(cd);
		}
		revealed = false;
		revealedAndReady = false;
	}

	public void addToHistory(Entry entry) {
		if (entry instanceof HistoryItem) {
			// Only non-temporary HistoryItem entries are recorded, and only when the parent is a
			// BaseFragmentScreen that does not ignore history.
			if (!entry.isTempEntry() && getParent() instanceof BaseFragmentScreen && !((BaseFragmentScreen) getParent()).isIgnoreHistory()) {
				app().getConfig().addItem(entry);
			}
		}
	}

	@Override
	public void onRevealed() {
		super.onRevealed();
		revealed = true;
		// Mirror of onLoadingFinished: whichever of reveal and load completes last triggers
		// onEntryRevealed.
		if (entryReady && !revealedAndReady) {
			onEntryRevealed();
			revealedAndReady = true;
		}
	}

	public void onFirstReveal() {

	}

	public void onEntryRevealed() {

		if (!revealedAndReadyFirst) {
			onFirstReveal();
			revealedAndReadyFirst = true;
		}
		ContentDescriptor cd = getContentDescriptor();
		if (cd != null) {
			getBaseBaseActivity().appIndexingManager().startIndexing(cd);
		}
	}

	/**
	 * If screenConfig.reloadOnNoNetwork is true, reload if network available
	 * else show a NoNetwork page.
	 */
	protected void reloadOrShowNoNetwork() {
		// Both branches show the page first; the no-network branch then covers it with the same
		// message that onLoadingFailed builds.
		if (getScreenConfig().isReloadOnNoNetwork()) {
			PageLayout coverable = getCoverable();
			if (coverable == null) return;
			if (BaseElvozoApplication.getInstance2().getSession().isNetworkAvailable()) {
				coverable.onPageShown();
				reload();
			} else {
				coverable.onPageShown();
				ToolbarButtonDef config = newMessageConfig();
				config.setTitle(getString(R.string.no_network));
				config.setSubtitle(getString(R.string.check_your_connection));
				coverable.setScreen(config);
			}
		}
	}

	@Override
	public void onLoadingCanceled() {

	}

	public boolean isAutoLoad() {
		return true;
	}

}
