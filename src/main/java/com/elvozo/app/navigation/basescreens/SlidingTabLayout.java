/*
 * Builds one tab view per adapter page inside a SlidingTabIndicator strip and keeps tabs and pager
 * in step both ways. The pager's scroll events move the indicator and scroll the row, a page
 * change marks its tab selected, and a tap sets the pager's item. Tabs are built only inside
 * setViewPager. So setCustomTabView must be called before it, and the pager must already have its
 * adapter.
 */
package com.elvozo.app.navigation.basescreens;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, whose underline (SlidingTabIndicator) follows the
 * pager as it scrolls; tapping a tab shows its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	public interface TabColorizer {
		int getIndicatorColor(int position);
	}

	private final SlidingTabIndicator tabStrip;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;
	private int tabViewLayoutId;
	private int tabViewTextViewId;

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Stretches the strip to the full width when the tabs together are narrower than the view.
		setFillViewport(true);
		tabStrip = new SlidingTabIndicator(context);
		addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setSelectedIndicatorColors(int... colors) {
		tabStrip.setSelectedIndicatorColors(colors);
	}

	/**
	 * Each tab is inflated from layoutResId and its title goes into the TextView textViewId.
	 */
	public void setCustomTabView(int layoutResId, int textViewId) {
		// Read only while tabs are being built, so a change here takes effect at the next
		// setViewPager.
		tabViewLayoutId = layoutResId;
		tabViewTextViewId = textViewId;
	}

	public void setViewPager(ViewPager viewPager) {
		// Old tabs are cleared first, so calling again rebuilds the row for the new pager, or
		// leaves it empty for null.
		tabStrip.removeAllViews();
		// Removes the listener left on the previous pager, which would otherwise keep moving this
		// row's indicator.
		if (this.viewPager != null && pageChangeListener != null) {
			this.viewPager.removeOnPageChangeListener(pageChangeListener);
		}
		this.viewPager = viewPager;
		if (viewPager != null) {
			pageChangeListener = new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					tabStrip.onPageScrolled(position, positionOffset);
					// While a swipe is under way, scrolls the row so the tab at position sits at
					// its left edge.
					scrollToTab(position);
				}

				@Override
				public void onPageSelected(int position) {
					for (int i = 0; i < tabStrip.getChildCount(); i++) {
						// Only the new page's tab ends up marked selected.
						tabStrip.getChildAt(i).setSelected(i == position);
					}
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			};
			viewPager.addOnPageChangeListener(pageChangeListener);
			populateTabStrip();
		}
	}

	private void populateTabStrip() {
		PagerAdapter adapter = viewPager.getAdapter();
		// Without an adapter no tabs are built and the strip stays empty.
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			View tabView;
			TextView title;
			if (tabViewLayoutId != 0) {
				tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
				// A tab layout that is itself a TextView, with text view id 0, serves as its own
				// title. Otherwise the title is looked up by id and may be null.
				title = tabView instanceof TextView && tabViewTextViewId == 0 ? (TextView) tabView : (TextView) tabView.findViewById(tabViewTextViewId);
			} else {
				title = new TextView(getContext());
				tabView = title;
			}
			if (title != null) {
				title.setText(adapter.getPageTitle(i));
			}
			// Copied into a final variable, so each click listener keeps its own page index.
			final int position = i;
			tabView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			// Marks the current page now, since onPageSelected fires only on later page changes.
			tabView.setSelected(i == viewPager.getCurrentItem());
			// Each tab is as wide as its content and as tall as the strip.
			tabStrip.addView(tabView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	private void scrollToTab(int position) {
		View tab = tabStrip.getChildAt(position);
		// Positions that have no tab in the strip are skipped.
		if (tab != null) {
			scrollTo(tab.getLeft(), 0);
		}
	}
}
