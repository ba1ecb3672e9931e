/*
 * Feeds a pager with one fragment per tab entry and reports page views to the app's screen
 * tracker. getItem builds either a navigation dialog wrapping the entry's screen or a plain list
 * screen. markViewed goes through trackPageSelected, which logs the entry's subtitle and passes on
 * the last gesture given to setNavigationType. That gesture is state shared between the listener
 * call and the next tracked page, so it must be set before the page is marked viewed.
 */
package com.elvozo.app.navigation.basescreens;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.TabEntry;
import com.elvozo.app.ScreenArguments;
import com.elvozo.app.navigation.NavigationDialog;
import com.elvozo.app.utils.DialogHelper;
import com.elvozo.app.viewfactory.BasePagerAdapter;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList2;

public class ScreenPagerAdapter extends BasePagerAdapter<BaseEntry, TabEntry> implements NavigationActionListener {

	private EntryList2<TabEntry> items2;
	private boolean trackingEnabled;
	private NavigationAction navigationType;

	public ScreenPagerAdapter(EntryList2<TabEntry> items, boolean trackingEnabled, BaseFragmentScreen screenHost) {
		super(screenHost);
		this.items2 = items;
		this.trackingEnabled = trackingEnabled;
	}

	@Override
	public int getCount() {
		return items2.size();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Fragment getItem(int position) {
		TabEntry item = items2.get(position);
		ScreenDef screenDef = item.getScreen();
		// A selected entry is wrapped in a NavigationDialog whose fresh argument bundle carries
		// the real screen's canonical class name under "class".
		if (item.isSelected()) {
			ScreenArguments args = new ScreenArguments("home", screenDef);
			NavigationDialog screen = (NavigationDialog) DialogHelper.createScreen(new ScreenDef(NavigationDialog.class, args));
			screen.setArguments(new Bundle());
			screen.getArguments().putString("class", screenDef.getScreenClass().getCanonicalName());
			screen.setForceNoPadding(true);
			screen.setIsInPager(true);
			return screen;
		} else {
			PlainListScreen screen = (PlainListScreen) DialogHelper.createScreen(screenDef);
			screen.setIsInPager(true);
			// The host becomes the target fragment only when it retains its instance.
			if (screenHost != null && screenHost.getRetainInstance()) {
				screen.setTargetFragment(screenHost, 0);
			}
			return screen;
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return items2.get(position).getTitle();
	}

	public String getItemId(int position) {
		TabEntry item = items2.get(position);
		if (item == null) {
			return null;
		}
		return item.getId();
	}

	@Override
	protected void markViewed(int position) {
		super.markViewed(position);
		trackPageSelected(position);
	}

	private void trackPageSelected(int position) {
		if (trackingEnabled) {
			BaseElvozoApplication.getInstance2().getScreenTracker().trackScreen(items2.get(position).getSubtitle());
			if (navigationType != null) {
				BaseElvozoApplication.getInstance2().getImageLoader().setNavigationSource(String.valueOf(navigationType));
				// Resetting to None rather than null means later selections report "None" until a
				// new gesture is set.
				navigationType = NavigationAction.None;
			}
		}
	}

	@Override
	public void setNavigationType(NavigationAction navigationType) {
		this.navigationType = navigationType;
	}
}
