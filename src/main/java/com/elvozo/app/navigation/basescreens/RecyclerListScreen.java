/*
 * Base for screens that show their entries in a RecyclerView and keep that list in step with the
 * fragment lifecycle. onViewCreated builds the layout manager chosen by getLayoutType and adds
 * decorations, the floating section header, scroll listeners and the pull-to-refresh handler;
 * doBind then attaches the adapter host. Scrolling feeds a running maximum offset for the scroll
 * percentage, and also drives the floating header, the parent stack screen and an optional
 * visibility tracker. The swipe-refresh spinner is switched on in doLoad for an empty list and off
 * by load completion, item changes and hideRefreshIndicator. Saved layout state is captured in
 * onSaveInstanceState and reapplied only once loading completes.
 */
package com.elvozo.app.navigation.basescreens;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.elvozo.android.R;
import com.elvozo.app.AnalyticsTracker;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.adapters.viewfactories.ListItemStateUpdater;
import com.elvozo.app.layouts.RecyclerContainerLayout;
import com.elvozo.app.layouts.base.BarStyle;
import com.elvozo.app.layouts.base.MyRecyclerView;
import com.elvozo.app.navigation.StackScreen;
import com.elvozo.app.utils.ViewGeometry;
import com.elvozo.app.viewfactory.DividerConfigurer;
import com.elvozo.app.viewfactory.DividerDecoration;
import com.elvozo.app.viewfactory.ItemAdapter;
import com.elvozo.app.viewfactory.LayoutManagerWithAccurateOffset;
import com.elvozo.app.viewfactory.ListAdapterHost;
import com.elvozo.app.viewfactory.MyGridLayoutManager;
import com.elvozo.app.viewfactory.MyLinearLayoutManager;
import com.elvozo.app.viewfactory.Reloadable;
import com.elvozo.app.views.MyTextView;
import com.elvozo.app.visibility.VisibilityTracker;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.ImageItem;

public abstract class RecyclerListScreen<RE extends Entry, LE extends Entry> extends ContentScreen<RE, LE> implements AppBarLayout.OnOffsetChangedListener, Reloadable {

    /**
     * Chooses the layout manager built by createLayoutManager; only Grid makes updateSpanCount and
     * the span lookup take effect.
     */
    public enum LayoutType {Linear, Grid, LinearHorizontal}

    /**
     * Written by updateItemsPerPage as the summed visible fraction of the attached children, so
     * two full items plus half of a third give 2.5; it starts at Float.MIN_VALUE, the smallest
     * positive float.
     */
    private float itemsPerPage = Float.MIN_VALUE;

    private RecyclerContainerLayout recyclerLayout;

    /**
     * Read from the screen parameters under "narrowView", false when absent; on a tablet it makes
     * onViewCreated hide the first stack screen's toolbar.
     */
    protected boolean narrowView;

    /**
     * Largest scroll offset seen since the view was created. It only grows, so scrolling back up
     * does not lower computeScrollPercent.
     */
    private int maxScrollAmount;

    private MyTextView floatingHeaderView;

    /**
     * Set only when createTrackerInfo returns a listener, which is why every lifecycle call on it
     * is null-checked.
     */
    protected VisibilityTracker entriesTracker;

    /**
     * Layout-manager state from the saved bundle. It is kept until onLoadComplete applies it, then
     * cleared.
     */
    private Parcelable recyclerViewState;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.recycleview;
    }

    /**
     * Hook for subclasses: returning a listener turns on visibility tracking of entries, while the
     * default null leaves it off.
     */
    protected VisibilityTracker.VisibilityListener createTrackerInfo() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        narrowView = params().getOrDefault("narrowView", false);
        // The saved state is only stored here; applying it has to wait until the view and the
        // loaded entries exist, see onLoadComplete.
        if (null != savedInstanceState) {
            recyclerViewState = savedInstanceState.getParcelable("state");
        }
        VisibilityTracker.VisibilityListener trackerInfo = createTrackerInfo();
        if (null != trackerInfo) {
            entriesTracker = new VisibilityTracker(this, trackerInfo);
            // init receives the saved bundle, which is null on a first start.
            entriesTracker.init(savedInstanceState);
        }
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        if ((getRecyclerContainer() != null) && getRecyclerContainer().getSwipeRefreshLayout() != null) {
            getRecyclerContainer().getSwipeRefreshLayout().setRefreshing(false);
        }
        // Restoring after the entries have loaded lets the scroll position land on real items;
        // clearing the field stops later loads from jumping back to the saved position.
        if (null != recyclerViewState) {
            getRecyclerView().getLayoutManager().onRestoreInstanceState(recyclerViewState);
            recyclerViewState = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The span count is recomputed on every resume, so a grid can pick up a span count that
        // changed while the screen was paused.
        updateSpanCount();
        AppBarLayout appBarLayout = getBaseBaseActivity().getAppBarLayout();
        if (appBarLayout != null) {
            // Registered here and removed in onPause, so onOffsetChanged only toggles
            // pull-to-refresh while the screen is resumed.
            appBarLayout.addOnOffsetChangedListener(this);
        }
        // Clears a spinner that is still showing when no load is in progress any more.
        if ((!getRootEntry().getLoadingManager().isLoading()) && (recyclerLayout.getSwipeRefreshLayout() != null)) {
            recyclerLayout.getSwipeRefreshLayout().setRefreshing(false);
        }
        if (null != entriesTracker) {
            entriesTracker.onStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppBarLayout appBarLayout = getBaseBaseActivity().getAppBarLayout();
        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(this);
        }
        if (null != entriesTracker) {
            entriesTracker.onPause();
        }
    }

    @Override
    public void onSizeChanged(View view, int w, int h, int oldw, int oldh) {
        super.onSizeChanged(view, w, h, oldw, oldh);
        // With a header view the adapter is refreshed after a size change; without one nothing is
        // redrawn here.
        if (getEntriesAdapter().hasHeaderView()) {
            getEntriesAdapter().refresh();
        }
    }

    @Override
    public void onOrientationChanged() {
        super.onOrientationChanged();
        // Decorations are invalidated so that their offsets are recomputed for the new span count
        // and width.
        updateSpanCount();
        if (getRecyclerView() != null) {
            getRecyclerView().invalidateItemDecorations();
        }
    }

    /**
     * The cast relies on createLayoutManager having built a grid manager for the same layout type;
     * other types are left untouched.
     */
    protected void updateSpanCount() {
        if (getLayoutType() == LayoutType.Grid) {
            ((GridLayoutManager) getRecyclerView().getLayoutManager()).setSpanCount(getSpanCount());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the layout manager's state under "state", the key that onCreate reads back.
        outState.putParcelable("state", getRecyclerView().getLayoutManager().onSaveInstanceState());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyRecyclerView recyclerView = getRecyclerView();
        // The layout manager is set first because the scroll listeners below and updateSpanCount
        // cast and query it.
        recyclerView.setLayoutManager(createLayoutManager());
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            getRecyclerView().addItemDecoration(itemDecoration);
        }
        SwipeRefreshLayout swipeRefreshLayout = getRecyclerContainer().getSwipeRefreshLayout();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(R.color.elvozo_green);
        }
        // Set up before the scroll listener is added, because that listener may write to
        // floatingHeaderView.
        setupFloatingHeader();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each scroll updates the running maximum and reports the raw offset to a pager
                // host, if one is attached. It then moves the floating header when enabled and
                // finally calls onListScrolled.
                int scrollOffset = computeScrollOffset();
                maxScrollAmount = Math.max(scrollOffset, maxScrollAmount);
                if (getJokerPagerHostListener() != null) {
                    getJokerPagerHostListener().onScreenLoadProgress(scrollOffset);
                }
                if (shouldUpdateFloatingHeader()) {
                    // The cast to LinearLayoutManager holds for every type createLayoutManager
                    // builds, because a grid layout manager is also a linear one.
                    updateFloatingHeader((LinearLayoutManager) getRecyclerView().getLayoutManager(), getEntries(), getRecyclerView());
                }
                onListScrolled(dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the activity's toolbar animation is toggled. For state
                // value 1 the keyboard is closed instead, but only if the subclass opts in through
                // isKeyboardDismissOnScroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    BaseActivity baseActivity = getBaseBaseActivity();
                    if (null != baseActivity) {
                        baseActivity.toggleAnimateToolbar();
                    }
                } else if (newState == 1) {
                    if (isKeyboardDismissOnScroll()) {
                        BaseFragmentScreen.closeKeyboard(getRecyclerView());
                    }
                }
            }
        });
        if (null!=entriesTracker) {
            getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only movement with a positive dx or dy reaches the tracker, and only dy is
                    // passed on, so scrolling back towards the start is not reported.
                    if (dx > 0 || dy > 0) {
                        entriesTracker.onScrolled(dy);
                    }
                }
            });
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull reloads the screen, which also restarts the tracker, and logs the
                    // reload with the screen's URL descriptor.
                    reload();
                    AnalyticsTracker.logViewReload(getUrlDescriptor());
                }
            });
            // The initial enabled state follows isRefreshEnabled; onOffsetChanged later limits it
            // to a fully expanded app bar.
            swipeRefreshLayout.setEnabled(isRefreshEnabled());
        }
        if (hasDividers()) {
            // The divider decoration is added after any custom decoration from getItemDecoration.
            // By default it uses the adapter-backed configurer from createDividerDecoration.
            getRecyclerView().addItemDecoration(new DividerDecoration(getBaseBaseActivity(), 1, createDividerDecoration()));
        }
        // A narrow view on a tablet hides the toolbar of the first navigation stack screen.
        if (narrowView && isTablet()) {
            View toolbar = getFirstNavigationStackScreen().getLocalMenuHelper().getContentView().findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setVisibility(View.GONE);
            }
        }
        // Paired with unregisterGlobalLayoutListener in onDestroyView.
        getRecyclerContainer().registerGlobalLayoutListener();
    }

    protected boolean hasDividers() {
        return false;
    }

    protected void onListScrolled(int dx, int dy) {
        // Only a revealed screen inside a StackScreen forwards its vertical offset; this default
        // ignores dx and dy.
        if (this.isRevealed()) {
            if (getParent() instanceof StackScreen) {
                int scrollOffset = getCurrentScrollOffset();
                ((StackScreen) getParent()).onVerticalScrolled(scrollOffset);
            }
        }
    }

    @Override
    protected void doBottomPadding() {
        super.doBottomPadding();
        MyRecyclerView rv = getRecyclerView();
        // Only the bottom padding changes and the other sides are kept; by default
        // getBottomPadding gives 68 dp.
        rv.setPadding(rv.getPaddingLeft(), rv.getPaddingTop(), rv.getPaddingRight(), getBottomPadding());
    }

    protected int getBottomPadding() {
        return dp(68);
    }

    protected DividerConfigurer createDividerDecoration() {
        return new ListItemStateUpdater(getEntriesAdapter());
    }

    protected boolean shouldUpdateFloatingHeader() {
        return false;
    }

    protected void updateFloatingHeader(LinearLayoutManager llm, EntryList2<LE> entries, RecyclerView recyclerView) {
        // A null or empty list hides the header entirely.
        if (entries != null && entries.size() > 0) {
            int topVisibleEntryIndex = llm.findFirstVisibleItemPosition();
            // This is the first entry of the next row: the top index plus the span count in a
            // grid, otherwise plus one. For example, top 6 with 3 spans looks at 9.
            int nextVisibleEntryIndex = topVisibleEntryIndex + (llm instanceof GridLayoutManager ? getSpanCount() : 1);
            if (topVisibleEntryIndex == AdapterView.INVALID_POSITION) {
                return;
            }
            Entry entry = entries.get(topVisibleEntryIndex);
            // No next entry is used at the very first position or past the end of the list, which
            // sends a titled entry to the push-up branch below.
            Entry nextEntry = topVisibleEntryIndex > 0 && nextVisibleEntryIndex < entries.size() ? entries.get(nextVisibleEntryIndex) : null;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) floatingHeaderView.getLayoutParams();
            if (entry.getParent() != null && entry.getParent().getTitle() != null) {
                floatingHeaderView.setVisibility(View.VISIBLE);
                floatingHeaderView.setText(entry.getParent().getTitle());
                int headerHeight = floatingHeaderView.getHeight();
                // If the next row belongs to the same section, the header stays pinned at the top.
                if (nextEntry != null && nextEntry.getParent() != null && entry.getParent().getTitle().equals(nextEntry.getParent().getTitle())) {
                    layoutParams.setMargins(0, 0, 0, 0);
                } else {
                    // push the header up as the last item of its section scrolls away
                    View firstView = recyclerView.getChildAt(0);
                    if (firstView != null) {
                        int bottom = firstView.getBottom();
                        // With a header height of 48 and a first child bottom of 20, the margin is
                        // -28, moving the header up 28 pixels; once the bottom reaches 48 or more
                        // the margin is 0.
                        int margin = bottom < headerHeight ? bottom - headerHeight : 0;
                        layoutParams.setMargins(0, margin, 0, 0);
                    }
                }
            } else if (entry instanceof ImageItem) {
                // An image item without a titled parent shows the next entry's section title when
                // there is one, otherwise its own title. It is never pushed up.
                floatingHeaderView.setText(nextEntry != null && nextEntry.getParent() != null ? nextEntry.getParent().getTitle() : entry.getTitle());
                floatingHeaderView.setVisibility(View.VISIBLE);
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                floatingHeaderView.setVisibility(View.GONE);
            }
            // requestLayout applies the changed margins.
            floatingHeaderView.requestLayout();
        } else {
            floatingHeaderView.setVisibility(View.GONE);
        }
    }

    private void setupFloatingHeader() {
        floatingHeaderView = (MyTextView) getBaseBaseActivity().inflate(getFloatingHeaderLayoutResId());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inserted at child index 2 of the container, so it draws above the children at indexes 0
        // and 1. Being clickable makes it consume taps instead of passing them to the list below,
        // and it stays hidden until updateFloatingHeader shows it.
        recyclerLayout.addView(floatingHeaderView, 2, params);
        floatingHeaderView.setClickable(true);
        floatingHeaderView.setText("");
        floatingHeaderView.setVisibility(View.GONE);
    }

    @Override
    public void doBind() {
        super.doBind();
        if (getRootEntry() != null) {
            ListAdapterHost adapter = getListAdapterHost();
            // The host is updated on every bind, but the adapter is attached only the first time,
            // so repeated binds do not replace the RecyclerView's adapter.
            adapter.setHost(getRootEntry());
            if (recyclerLayout.getRecyclerView().getAdapter() == null) {
                recyclerLayout.getRecyclerView().setAdapter((RecyclerView.Adapter) adapter);
            }
        }
        // Preloading is opt-in through shouldStartPreload.
        if (shouldStartPreload()) {
            startPreload();
        }
    }

    protected boolean shouldStartPreload() {
        return false;
    }

    @Override
    protected Integer computeScrollPercent() {
        // The result is the offset as a percentage of the list height, plus 100. A maximum offset
        // of 500 and a height of 1000 give 150, and an unscrolled list gives 100.
        return Math.round((float) (maxScrollAmount * 100) / getRecyclerView().getHeight() + 100);
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public void hideRefreshIndicator() {
        super.hideRefreshIndicator();
        if (getRecyclerContainer() != null && getRecyclerContainer().getSwipeRefreshLayout() != null) {
            // Posted to the refresh layout, so the spinner is switched off through that view's
            // message queue after its pending work.
            getRecyclerContainer().getSwipeRefreshLayout().post(new Runnable() {
                @Override
                public void run() {
                    getRecyclerContainer().getSwipeRefreshLayout().setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void doLoad() {
        super.doLoad();
        // The spinner is started only when refresh is allowed, the list is empty and no refresh is
        // already showing, so reloading a filled list shows no spinner from here.
        if (getRecyclerContainer().getSwipeRefreshLayout() != null && isRefreshEnabled() && !getRecyclerContainer().getSwipeRefreshLayout().isRefreshing() && getEntriesAdapter().getItemCount() == 0) {
            getRecyclerContainer().getSwipeRefreshLayout().post(new Runnable() {
                @Override
                public void run() {
                    getRecyclerContainer().getSwipeRefreshLayout().setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void onAdapterChanged() {
        super.onAdapterChanged();
        // The list host is refreshed after the base class has handled the change.
        getListAdapterHost().refresh();
    }

    @Override
    public void onItemChanged(int position, Entry entry) {
        super.onItemChanged(position, entry);
        // Any item change ends a running refresh spinner when refresh is enabled.
        if (isRefreshEnabled()) {
            if (getRecyclerContainer().getSwipeRefreshLayout() != null) {
                getRecyclerContainer().getSwipeRefreshLayout().setRefreshing(false);
            }
        }
    }

    protected final RecyclerView.LayoutManager createLayoutManager() {
        RecyclerView.LayoutManager manager;
        LayoutType t = getLayoutType();
        switch (t) {
            case Grid:
                // The grid manager starts with getSpanCount; the lookup below decides how many
                // spans each position takes.
                final MyGridLayoutManager layoutManager = new MyGridLayoutManager(this, getBaseBaseActivity(), getSpanCount());
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int i) {
                        // Before onResume has run, the span count is refreshed here so the lookup
                        // works with the current value.
                        if (!isResumed()) {
                            updateSpanCount();
                        }
                        if (getEntries() != null && getEntries().size() > 0) {
                            ItemAdapter adapter = getEntriesAdapter();
                            // Positions past the adapter's item count take zero spans.
                            if (i >= adapter.getItemCount()) {
                                return 0;
                            }
                            // With a header view, every position spans the whole row.
                            if (adapter.hasHeaderView()) {
                                return layoutManager.getSpanCount();
                            }
                            int adapterPosition = i;
                            // A first item takes position 0 at full width and shifts the rest by
                            // one. With 3 spans, position 4 asks getItemSpan about entry 3, and
                            // the answer is capped at 3.
                            if (adapter.hasFirstItem()) {
                                if (0 == i) {
                                    return layoutManager.getSpanCount();
                                }
                                adapterPosition--;
                            }

                            Entry entry = adapter.getItems().getEntry(adapterPosition);
                            return Math.min(layoutManager.getSpanCount(), getItemSpan(adapterPosition, entry));
                        }
                        // With no entries loaded, every position takes the full row.
                        return layoutManager.getSpanCount();
                    }
                });
                manager = layoutManager;
                break;
            case Linear:
                LinearLayoutManager lm = new MyLinearLayoutManager(this, getActivity(), LinearLayoutManager.VERTICAL) {
                    @Override
                    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
                        // When the subclass ignores rectangle requests, a child asking to be
                        // brought on screen does not scroll the list.
                        if (isRequestRectIgnored()) {
                            return false;
                        } else {
                            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
                        }
                    }
                };
                manager = lm;
                break;

            case LinearHorizontal:
                LinearLayoutManager llm = new MyLinearLayoutManager(this, getActivity(), LinearLayoutManager.HORIZONTAL);
                manager = llm;
                break;
            default:
                throw new IllegalStateException();
        }
        return manager;
    }

    public LayoutType getLayoutType() {
        return LayoutType.Linear;
    }

    protected boolean isRequestRectIgnored() {
        return false;
    }

    public MyRecyclerView getRecyclerView() {
        return recyclerLayout.getRecyclerView();
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    public int getItemSpan(int i, Entry entry) {
        return 1;
    }

    protected int getSpanCount() {
        return 1;
    }

    public RecyclerContainerLayout getRecyclerContainer() {
        return recyclerLayout;
    }

    protected int getFloatingHeaderLayoutResId() {
        return R.layout.entry_header;
    }

    @Override
    public boolean isViewCoverable() {
        return true;
    }

    @Override
    public boolean isAtTop() {
        // An empty list counts as being at the top; otherwise the first attached child must sit
        // exactly at the top edge.
        if (getRecyclerView().getChildCount() == 0) {
            return true;
        }
        return getRecyclerView().getChildAt(0).getTop() == 0;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Without a refresh layout there is nothing to toggle.
        if (getRecyclerContainer().getSwipeRefreshLayout() == null) {
            return;
        }
        // pull-to-refresh only while the app bar is fully expanded
        if (isRefreshEnabled()) {
            boolean enabled = i == 0;
            // setEnabled is called only when the state actually changes, since this runs on every
            // app bar offset change.
            if (getRecyclerContainer().getSwipeRefreshLayout().isEnabled() != enabled) {
                getRecyclerContainer().getSwipeRefreshLayout().setEnabled(i == 0);
            }
        } else {
            // A screen that does not allow refresh keeps it disabled, whatever the offset.
            getRecyclerContainer().getSwipeRefreshLayout().setEnabled(false);
        }
    }

    public ItemAdapter getEntriesAdapter() {
        // The list adapter host is cast to ItemAdapter, so one object must fill both roles.
        return (ItemAdapter) getListAdapterHost();
    }

    private void updateItemsPerPage() {
        float f = 0;
        // Sums each attached child's visible fraction inside the list, so a partly visible item
        // counts only partly.
        for (int i = 0; i < getRecyclerView().getChildCount(); i++) {
            f += ViewGeometry.getVisibleFraction(getRecyclerView().getChildAt(i), getRecyclerView());
        }
        log("number of items per page is " + f);
        itemsPerPage = f;
    }

    public int getCurrentScrollOffset() {
        return computeScrollOffset();
    }

    public int computeScrollOffset() {
        // A layout manager that reports an exact offset is preferred over RecyclerView's own
        // vertical offset.
        if (getRecyclerView().getLayoutManager() instanceof LayoutManagerWithAccurateOffset) {
            return ((LayoutManagerWithAccurateOffset) getRecyclerView().getLayoutManager()).computeVerticalScrollOffset();
        }
        return getRecyclerView().computeVerticalScrollOffset();
    }

    @Override
    public void onRevealed() {
        super.onRevealed();
        if (null != entriesTracker) {
            // Becoming visible schedules a fresh visibility check of the entries.
            entriesTracker.scheduleVisibilityCheck();
        }
    }

    @Override
    public void reload() {
        super.reload();
        if (null != entriesTracker) {
            // The tracker is restarted after the base reload has run.
            entriesTracker.restart();
        }
    }

    @Override
    public void onUnrevealed() {
        // A screen that is no longer visible to the user returns a half-collapsed bar to the top.
        if (!getUserVisibleHint()) {
            resetCollapsiblePosition();
        }
        // The revealed state is checked before super.onUnrevealed runs, so tracking stops only for
        // a screen that was still revealed.
        if (isRevealed()) {
            if (null != entriesTracker) {
                entriesTracker.stop();
            }
        }
        super.onUnrevealed();
    }

    private void resetCollapsiblePosition() {
        if (getJokerPagerGuest() != null && getJokerPagerGuest().getBarStyle() == BarStyle.Collapsible) {
            int collapseOffset = getJokerPagerGuest().getCollapseOffset();
            // Only a partial collapse triggers the jump. With a collapsible height of 200, offsets
            // 1 to 199 scroll to position 0, while 0 or 200 leave the list alone.
            if (collapseOffset > 0 && collapseOffset < getJokerPagerGuest().getCollapsibleHeight()) {
                getRecyclerView().scrollToPosition(0);
            }
        }
    }

    protected boolean shouldComputeItemsPerPage() {
        return false;
    }

    @Override
    public void reload2() {
        // Items per page are measured only when the subclass opts in and there are entries.
        if (shouldComputeItemsPerPage()) {
            if ((getEntries() != null) && (getEntries().size() > 0)) {
                updateItemsPerPage();
            }
        }
    }

    protected boolean isKeyboardDismissOnScroll() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getRecyclerContainer().unregisterGlobalLayoutListener();
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // The list scrolls smoothly to position 0 after the base class has handled the request.
        getRecyclerView().smoothScrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the tracker created in onCreate.
        if(null!=entriesTracker){
            entriesTracker.onDestroy();
        }
    }
}
