/*
 * Declares the search, menu and reveal hooks that WorkspaceScreenHelper drives. Once the
 * getActionsHolder promise succeeds, it calls onPrepareOptionsMenu, onCreateOptionsMenu and
 * onRevealed in that order. While isRevealed is true, Back is routed to goUp.
 */
package com.elvozo.app.navigation.basescreens;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import com.elvozo.app.ActivityRouter;
import com.elvozo.app.layouts.CartButtonLayout;
import com.elvozo.app.utils.Promise;

public interface WorkspaceScreenCallbacks {

	ActivityRouter getSearchManager();

	void onCreateOptionsMenu(Menu menu, MenuInflater inflater);

	void onPrepareOptionsMenu();

	TextView getSearchView();

	View getSimpleSearchView();

	Promise<View> getActionsHolder();

	void onRevealed();

	void onResume();

	void onPause();

	void goUp();

	CartButtonLayout getCartView();

	boolean isRevealed();
}
