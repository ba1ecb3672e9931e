/*
 * Hosts a recycler view under a cover overlay and switches that cover between a progress state and
 * a configured screen as the page is hidden, shown or given a screen definition. onInflated
 * creates the cover, hides it and adds it as the last child, and styles the page indicator when
 * there is one. Each page callback registers a one-shot global layout listener that resets the
 * cover's layout params after the next layout pass and then removes itself. A boolean flag keeps
 * the listener from being added twice. isPageActive reports the cover's visibility.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.elvozo.android.R;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.layouts.base.MyFrameLayout;
import com.elvozo.app.layouts.base.MyRecyclerView;
import com.elvozo.app.navigation.basescreens.ToolbarButtonDef;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.app.viewfactory.ItemAdapter;
import com.elvozo.utils.CollectionUtils;

public class RecyclerContainerLayout extends MyFrameLayout implements PageLayout {
	private static final String TAG = "RecyclerContainerLayout";

	private CoverLayout cover;
	private CircleIndicator indicator;
	private MyRecyclerView recyclerView;
	private SwipeRefreshLayout swipeRefreshLayout;

	public RecyclerContainerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onInflated() {
		super.onInflated();
		// The cover is inflated through the activity and added after the existing children, so it
		// draws above the recycler. It stays hidden until a page callback changes it.
		cover = (CoverLayout) getBaseBaseActivity().inflate(R.layout.cover);
		cover.hide();
		addView(cover);
		// The indicator is styled only when it is present, and its three sizes are converted from
		// dp so they scale with screen density.
		if (indicator != null) {
			indicator.setStyle(dpToPixels(8), dpToPixels(8), dpToPixels(4), R.anim.scale_with_alpha, 0, R.drawable.white_radius,
					R.drawable.grey_radius);
		}
		requestLayout();
	}

	/**
	 * Both onPageHidden and onPageShown call registerGlobalLayoutListener, so this flag keeps
	 * repeated page changes from stacking copies of the same listener.
	 */
	private boolean registeredGlobalLayoutListener;

	public void registerGlobalLayoutListener() {
		if (!registeredGlobalLayoutListener) {
			// The listener is attached to the recycler's observer, so recyclerView must be
			// non-null before any page callback runs.
			recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
			registeredGlobalLayoutListener = true;
		}
	}

	/**
	 * Protected so a subclass can size the cover differently. The default fills the container in
	 * both directions.
	 */
	protected FrameLayout.LayoutParams getCoverLayoutParams() {
		return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	}

	// Resizes the cover once after the next layout pass, then stops listening
	private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {
			// Removing the listener right after the resize makes it fire once per registration.
			// Otherwise it would run on every later layout pass.
			cover.setLayoutParams(getCoverLayoutParams());
			unregisterGlobalLayoutListener();
		}

	};

	public CoverLayout getCover() {
		return cover;
	}

	@Override
	public void onPageHidden() {
		getCover().showProgress();
		registerGlobalLayoutListener();
	}

	@Override
	public void onPageShown() {
		getCover().hideProgress();
		ItemAdapter adapter = (ItemAdapter) getRecyclerView().getAdapter();
		// The header is cleared only when the adapter has at least one item. With no adapter or an
		// empty list, any header already set stays.
		if (adapter != null && CollectionUtils.isNotEmpty(adapter.getItems())) {
			adapter.setHeaderView(null);
		}
		registerGlobalLayoutListener();
	}

	@Override
	public void setScreen(ToolbarButtonDef def) {
		// Calling onPageShown first hides the progress state and schedules the cover resize before
		// the header is built.
		onPageShown();
		MessageConfigurationScreenLayout msgLayout = MessageConfigurationScreenLayout.inflateFrom(getBaseBaseActivity(), def.getId());
		msgLayout.setScreenConfig(def);
		ItemAdapter adapter = (ItemAdapter) getRecyclerView().getAdapter();
		if (adapter != null) {
			// A selected definition puts the header at offset 0. Otherwise the offset is the
			// content top inset, so with 10px top padding under a coordinator ancestor it is 10
			// plus toolbar_height in pixels. Without an adapter, the cover shows the screen
			// instead.
			adapter.setHeaderViewWithOffset(msgLayout, def.isSelected() ? 0 : getContentTopInset(recyclerView), def.isHidden());
		} else {
			getCover().showScreen(def);
		}
	}

	@Override
	public boolean isPageActive() {
		return cover.isVisible();
	}

	public BaseActivity getBaseBaseActivity() {
		// The cast requires this view's context to be a BaseActivity, otherwise it throws
		// ClassCastException.
		return (BaseActivity) getContext();
	}

	private int getContentTopInset(MyRecyclerView recyclerView) {
		// The inset starts at the recycler's top padding and adds the toolbar height only when the
		// recycler sits inside a coordinator layout.
		int contentTop = recyclerView.getPaddingTop();
		if (ViewUtils.hasCoordinatorAncestor(recyclerView)) {
			contentTop += getResources().getDimensionPixelSize(R.dimen.toolbar_height);
		}
		return contentTop;
	}

	public MyRecyclerView getRecyclerView() {
		return recyclerView;
	}

	public SwipeRefreshLayout getSwipeRefreshLayout() {
		return swipeRefreshLayout;
	}

	public void unregisterGlobalLayoutListener() {
		recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
		// Clearing the flag lets the next registerGlobalLayoutListener call attach the listener
		// again.
		registeredGlobalLayoutListener = false;
	}

	public CircleIndicator getIndicator() {
		return indicator;
	}

}
