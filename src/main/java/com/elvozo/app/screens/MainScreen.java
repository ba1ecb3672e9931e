package com.elvozo.app.screens;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elvozo.android.R;
import com.elvozo.app.TabEntry;
import com.elvozo.app.ScreenArguments;
import com.elvozo.app.adapters.BottomNavigationTabEntriesAdapter;
import com.elvozo.app.events.TabEntryClickListener;
import com.elvozo.app.layouts.navigation.BottomNavigationBarLayout;
import com.elvozo.app.navigation.basescreens.PlainListScreen;
import com.elvozo.app.navigation.basescreens.tabs.AbstractTabsScreen;
import com.elvozo.lists.EntryList2;

/**
 * The consumer app's main screen (MainActivity): photos and ideabooks as tabs of a pager that the bottom navigation bar switches between.
 */
public class MainScreen extends AbstractTabsScreen<PlainListScreen> implements TabEntryClickListener {

	private EntryList2<TabEntry> tabs;
	private BottomNavigationBarLayout bottomNavigationBar;

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.main_screen;
	}

	@Override
	protected void populateTabs(EntryList2<TabEntry> tabs) {
		this.tabs = tabs;
		tabs.add(new TabEntry("photos", getString(R.string.photos), R.drawable.all_media, EntryListScreen.class, new ScreenArguments(EntryListScreen.SOURCE, EntryListScreen.PHOTOS)));
		tabs.add(new TabEntry("ideabooks", getString(R.string.ideabooks), R.drawable.emtpy_ideabook, EntryListScreen.class, new ScreenArguments(EntryListScreen.SOURCE, EntryListScreen.IDEABOOKS)));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// the tabs bring their own toolbar, so the workspace's one steps aside
		if (getBaseBaseActivity().getAppBarLayout() != null) {
			getBaseBaseActivity().getAppBarLayout().setVisibility(View.GONE);
		}
		bottomNavigationBar.setAdapter(new BottomNavigationTabEntriesAdapter(tabs, null, this, bottomNavigationBar));
		// a swipe of the pager moves the bar as a tap does
		getPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				bottomNavigationBar.onTabEntryClicked(tabs.get(position));
			}
		});
	}

	@Override
	public void onTabEntryClicked(TabEntry tabEntry) {
		getPager().setCurrentItem(tabs.indexOf(tabEntry));
	}

	@Override
	public String getScreenNameForAnalytics() {
		return MainScreen.class.getSimpleName();
	}
}
