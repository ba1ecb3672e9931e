/*
 * Declares what a navigable screen exposes to toolbar and container code: its title and colour,
 * navigation-icon choices, menu actions, Back and Up handling, and result forwarding.
 * ToolbarPresenter reads these to build the header toolbar. It routes navigation clicks back
 * through onBackButtonClicked and menu clicks through doAction.
 */
package com.elvozo.app.navigation.basescreens;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.elvozo.app.ScreenArguments;
import com.elvozo.app.ElvozoAction;
import com.elvozo.app.events.OnSizeChangedListener;
import com.elvozo.app.navigation.ScreenContainer;
import com.elvozo.app.navigation.toolbar.OnBackButtonClicked;
import com.elvozo.app.transition.SharedElementListener;
import com.elvozo.app.transition.element.TransitionElementResolver;
import com.elvozo.urldesc.UrlDescriptor;

public interface Screen extends OnSizeChangedListener, OnBackButtonClicked, SharedElementListener {

	boolean supportsLandscape();

	/**
	 * ToolbarPresenter empties the list before each call, so the list holds only what this call
	 * supplies.
	 */
	void getActions(MenuItemList actions);

	<T extends Screen> T getParent();

	String getTitle();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onResumedBack(ScreenArguments previousScreenParams);

	TransitionElementResolver createTransitionElementResolver();

	Activity getActivity();

	void goBack();

	boolean hasBack();

	void reset();

	boolean doAction(ElvozoAction action, View v);

	void onUnrevealed();

	void goUp();

	ViewGroup getContentView();

	UrlDescriptor getUrlDescriptor();

	ScreenContainer getFirstNavigationStackScreen();

	boolean isScreenContainer();

	int getTitleColor();

	boolean shouldShowCancelAsBack();

	/**
	 * ToolbarPresenter checks this before shouldShowCancelAsBack. When true, the navigation icon
	 * is removed whatever the stack state.
	 */
	boolean shouldHideNavigationIcon();

	<T extends Screen> T getActiveScreen();

	void onItemSetInPager();

	boolean needsFullscreen();

	boolean needsHeader();

	@Override
	void onBackButtonClicked(View v);

	void updateLocalToolbar();
}
