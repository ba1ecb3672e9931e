/*
 * Wraps a single child list screen, built from the ScreenDef in its arguments, under its own
 * toolbar. The child lives in R.id.mainContainer of the child fragment manager and is looked up
 * there on every call. Most overrides forward to it and fall back to the parent class or a fixed
 * default while it is absent. Toolbar visibility comes from the hideToolbar argument and survives
 * recreation through the saved state. onViewCreated makes the toolbar the activity's support
 * action bar and then applies that visibility.
 */
package com.elvozo.app.navigation.basescreens;

import com.elvozo.android.R;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvozo.app.ElvozoAction;
import com.elvozo.app.utils.DialogHelper;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.domain.SearchType;

public class ToolbarScreen extends PlainListScreen {

	private FrameLayout		mainContainer;
	private Toolbar			toolbar;
	private View			topToolbarShadow;
	private ScreenDef		screenDef;
	private boolean			hideToolbar;

	@Override
	public BaseFragmentScreen getCurrentScreen() {
		return this.getMainChildScreen();
	}

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.screen_with_toolbar;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The child is added only on a fresh start; after a restore the child fragment manager
		// restores it. screenDef is set only here, so after a restore it keeps its field default;
		// hideToolbar is read back from the saved state.
		if (savedInstanceState == null) {
			// Keys must match what the caller stored in the arguments; hideToolbar is false when
			// absent.
			screenDef = (ScreenDef) params().get("screenDef");
			hideToolbar = params().getOrDefault("hideToolbar", false);
			// The ScreenDef must describe a PlainListScreen; getMainChildScreen casts the fragment
			// the same way.
			PlainListScreen childScreen = (PlainListScreen) DialogHelper.createScreen(screenDef);
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			// commit is asynchronous, so getMainChildScreen can return null until the transaction
			// runs; most forwarding methods check for that.
			ft.add(R.id.mainContainer, childScreen).commit();
		} else {
			hideToolbar = savedInstanceState.getBoolean("hideToolbar");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so a recreated screen restores the same visibility without reading the arguments
		// again.
		outState.putBoolean("hideToolbar", hideToolbar);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The toolbar must become the support action bar first, because applyToolbarVisibility
		// calls getSupportActionBar.
		getBaseBaseActivity().setSupportActionBar(toolbar);
		if (toolbar != null) {
			applyToolbarVisibility();
		}
	}

	private void applyToolbarVisibility() {
		getBaseBaseActivity().getSupportActionBar().setDisplayShowTitleEnabled(false);
		setToolbarVisible(!hideToolbar);
	}

	@Override
	public void getActions(MenuItemList actions) {
		// The parent's actions come first, then the child's, so both sets appear in one list in
		// that order.
		super.getActions(actions);
		if (getMainChildScreen() != null) {
			getMainChildScreen().getActions(actions);
		}
	}

	@Override
	public void onShareButtonClicked(View v) {
		getMainChildScreen().onShareButtonClicked(v);
	}

	@Override
	public boolean doAction(ElvozoAction action, View view) {
		// The parent gets the action first; the child sees it only when the parent returns false.
		if (!super.doAction(action, view)) {
			return getMainChildScreen().doAction(action, view);
		}
		return true;
	}

	@Override
	public void goUp() {
		log("goUp");
		// Up is handled only by the child; with no child nothing happens.
		if (getMainChildScreen() != null) {
			getMainChildScreen().goUp();
		}
	}

	@Override
	public SearchType getMainSearchType() {
		return getMainChildScreen().getMainSearchType();
	}

	@Override
	public String getTitle() {
		PlainListScreen screen = getMainChildScreen();
		if (screen == null) {
			return null;
		}
		return screen.getTitle();
	}

	@Override
	public String getSubtitle() {
		PlainListScreen screen = getMainChildScreen();
		if (screen == null) {
			return null;
		}
		return screen.getSubtitle();
	}

	public PlainListScreen getMainChildScreen() {
		return (PlainListScreen) getChildFragmentManager().findFragmentById(R.id.mainContainer);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		log("onActivityResult()");
		if (getMainChildScreen() != null) {
			getMainChildScreen().onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean hasBack() {
		// The child decides when it has Back; otherwise the parent does. For example, a child
		// reporting false sends the question to super.hasBack().
		if (getMainChildScreen() != null && getMainChildScreen().hasBack()) {
			return getMainChildScreen().hasBack();
		}
		return super.hasBack();
	}

	@Override
	public void goBack() {
		// Unlike hasBack, Back goes to the child whenever one exists, even if the child reports no
		// Back.
		if (getMainChildScreen() != null) {
			getMainChildScreen().goBack();
		} else {
			super.goBack();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (getMainChildScreen() != null) {
			getMainChildScreen().onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public boolean supportsLandscape() {
		if (getMainChildScreen() != null) {
			return getMainChildScreen().supportsLandscape();
		}
		return super.supportsLandscape();
	}

	@Override
	public boolean useOpenSearchToolbar() {
		PlainListScreen screen = getMainChildScreen();
		if (screen != null) {
			return screen.useOpenSearchToolbar();
		}
		return super.useOpenSearchToolbar();
	}

	@Override
	public BaseFragmentScreen getActiveScreen() {
		// Returns the child's active screen, not this container, or null with no child.
		return getMainChildScreen() != null ? getMainChildScreen().getActiveScreen() : null;
	}

	@Override
	public String getSearchFilterType() {
		if (getMainChildScreen() != null) {
			return getMainChildScreen().getSearchFilterType();
		}
		return super.getSearchFilterType();
	}

	@Override
	public WindowFlags getScreenWindowFlags() {
		// NONE here and white in getStatusBarColor match WorkspaceScreenHelper's defaults when no
		// screen is attached.
		if (getMainChildScreen() != null) {
			return getMainChildScreen().getScreenWindowFlags();
		} else {
			return WindowFlags.NONE;
		}
	}

	@Override
	public int getStatusBarColor() {
		if (getMainChildScreen() != null) {
			return getMainChildScreen().getStatusBarColor();
		} else {
			return Color.WHITE;
		}
	}

	@Override
	public void onSearchTextChanged(String text) {
		// Search text reaches this screen's parent logic first, then the child.
		super.onSearchTextChanged(text);
		PlainListScreen screen = getMainChildScreen();
		if (screen != null) {
			screen.onSearchTextChanged(text);
		}
	}

	@Override
	public boolean shouldUseClose() {
		PlainListScreen screen = getMainChildScreen();
		if (screen != null) {
			return screen.shouldUseClose();
		}
		return super.shouldUseClose();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// The parent finishes first, then the child.
		getMainChildScreen().onFinish();
	}

	/**
	 * The toolbar and its shadow are hidden or shown together, and the content is moved to match.
	 * The top margin equals the action bar height when visible and 0 when hidden, so a bar height
	 * of 168 gives a 168 top margin.
	 */
	public void setToolbarVisible(boolean visible) {
			toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
			topToolbarShadow.setVisibility(visible ? View.VISIBLE : View.GONE);
			int topMargin = visible ? ViewUtils.getActionBarHeight(getBaseBaseActivity()) : 0;
			((ViewGroup.MarginLayoutParams) mainContainer.getLayoutParams()).topMargin = topMargin;
	}

	@Override
	public String getScreenNameForAnalytics() {
		return "ScreenWithToolbar";
	}

	@Override
	public boolean isScreenContainer() {
		return true;
	}
	@Override
	public boolean shouldReportAnalyticsAutomatically() {
		return false;
	}
}
