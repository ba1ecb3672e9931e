/*
 * Adapts a ViewPager as a CircleIndicator.Source. The page count and current page come straight
 * from the pager and its adapter, and page selections are forwarded to the indicator's listener.
 */
package com.elvozo.app.layouts;

import android.support.v4.view.ViewPager;

public class ViewPagerIndicatorSource implements CircleIndicator.Source {

    private ViewPager viewPager;
    private CircleIndicator.Listener listener;

    public ViewPagerIndicatorSource(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The field initializer has already run at this point, so removing before adding keeps
        // this listener registered at most once on the pager.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public boolean isEmpty() {
        return viewPager == null || getCount() <= 0;
    }

    @Override
    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    @Override
    public int getCount() {
        // A pager with no adapter counts as zero pages, which isEmpty reports as empty.
        if (viewPager.getAdapter() != null) {
            return viewPager.getAdapter().getCount();
        }
        return 0;
    }

    @Override
    public void setListener(CircleIndicator.Listener listener) {
        this.listener = listener;
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int i) {
            // Selections made before setListener are dropped, not queued. Scroll callbacks are
            // ignored.
            if (listener != null) {
                listener.onPageSelected(i);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

}
