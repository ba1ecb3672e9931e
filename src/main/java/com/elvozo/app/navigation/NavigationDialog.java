/*
 * Hosts a stack of child screens inside this screen's own child fragment manager, routed through a
 * ScreenStackController bound to the navigationStackContainer view. onCreate wires the controller
 * and a back-stack listener, and onStart fills an empty stack from a home definition, a saved list
 * of screens or a preset home screen. Titles, actions, toolbar choices, activity results and
 * permission results are forwarded to the current child screen, falling back to the superclass
 * when none is shown. Back and up navigation pop the child back stack and, at its root, close the
 * dialog through the callback that setShowsDialog installs.
 */
package com.elvozo.app.navigation;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.elvozo.android.R;
import com.elvozo.app.ElvozoAction;
import com.elvozo.app.navigation.basescreens.BaseFragmentScreen;
import com.elvozo.app.navigation.basescreens.MenuItemList;
import com.elvozo.app.navigation.basescreens.BaseClassicMenuHelper;
import com.elvozo.app.navigation.basescreens.PlainListScreen;
import com.elvozo.app.navigation.basescreens.Screen;
import com.elvozo.app.navigation.basescreens.ScreenDef;
import com.elvozo.app.transition.SharedView;
import com.elvozo.app.transition.TransitionType;
import com.elvozo.app.utils.DialogHelper;
import com.elvozo.app.utils.ScreenUtils;
import com.elvozo.app.utils.ViewGeometry;
import com.elvozo.utils.Callback;

import java.util.List;

public class NavigationDialog extends PlainListScreen implements ScreenContainer {

	/**
	 * Definition of the first screen; filled from the "home" param in onCreate when not already
	 * set, and turned into a screen by showHomeScreen.
	 */
	private ScreenDef home;
	/**
	 * When set and home is null, onStart replays these into the stack and then clears the field.
	 */
	private List<Fragment> screens;
	private PlainListScreen homeScreen;

	private boolean forceNoPadding = false;

	private Callback onClose;
	private Runnable postBackRunnable;

	/**
	 * Back stack size seen at the last change; the listener compares it with the new size to tell
	 * a pop from a push.
	 */
	private int currentBackstackCount = 0;
    /**
     * Content height used when the dialog is shown as a bottom sheet.
     */
    private int screenHeight = dp(490);

    private ScreenStackController navigationInterface;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The controller shares this fragment's child fragment manager, so counts read here and
		// through the controller describe the same stack.
		navigationInterface = new ScreenStackController(getBaseBaseActivity(),getChildFragmentManager(),R.id.navigationStackContainer);
		if (home == null) {
			home = (ScreenDef) params().get("home");
		}
		// Seeded before the listener is attached so the first change compares against the real
		// starting size, such as a restored stack that already holds entries.
		currentBackstackCount = getChildFragmentManager().getBackStackEntryCount();
		getChildFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				getBaseBaseActivity().onMovingToNewScreen();
				// True only when entries were removed, e.g. the count going from 3 to 2; a push
				// from 2 to 3 gives false.
				boolean isBack = currentBackstackCount > getChildFragmentManager().getBackStackEntryCount();
				if (getCurrentScreen() != null && isBack) {
					getCurrentScreen().onResumedBack(null);
				}
				// Runs once on the next stack change and is then cleared, so it never fires twice.
				if (postBackRunnable != null) {
					postBackRunnable.run();
					postBackRunnable = null;
				}
				// Updated last so the next event compares against this state.
				currentBackstackCount = getChildFragmentManager().getBackStackEntryCount();
			}
		});
	}
	
	@Override
	protected void configureDialog() {
		// Without popover parameters the dialog keeps its default window setup.
		final SharedView sharedView = getPopoverTransitionParams();
		if (sharedView == null){
			return;
		}
		Dialog dialog = getDialog();
		Point displaySize = ScreenUtils.getDisplaySize(getContext());
		final Window window = dialog.getWindow();
		
		SharedView p = getPopoverTransitionParams();
		// Anchored case: the window's top-left corner is placed at the anchor view's bottom-left,
		// with a fixed width of 300dp and no dimming.
		if (p.view != null){
			final Rect viewRect = ViewGeometry.getViewRect(getActivity(), p.view);
			final int width = dp(300);
			// Height is the space below the anchor, minus the status bar and a 24dp margin, capped
			// at 500dp; at density 1 with a 1920 display, anchor bottom 400 and status bar 60,
			// 1920-400-60-24 = 1436, so 500 is used.
			final int height = Math.min(dp(500), displaySize.y - viewRect.bottom - ViewGeometry.getStatusBarHeight(getActivity()) - dp(24));
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.gravity = Gravity.TOP | Gravity.START;
			lp.x = viewRect.left;
			lp.y = viewRect.bottom;
			lp.width = width;
			lp.height = height;
			window.setAttributes(lp);
			window.setBackgroundDrawableResource(R.drawable.filter_bg_light);
			window.getDecorView().requestLayout();
		}else if (p.position == SharedView.Side.BOTTOM){
				WindowManager.LayoutParams params = window.getAttributes();

	            if (app().isDebugBuild()) {
	            	if (displaySize.x > displaySize.y){
	        			getContentView().getLayoutParams().width = displaySize.y - dp(32)*2;
	        		}else{
	        			getContentView().getLayoutParams().width = displaySize.x - dp(32)*2;
	        		}
	            	
	            } else {
	            	// -1 is MATCH_PARENT, so release builds span the full width.
	            	getContentView().getLayoutParams().width = -1;
	            }
	            getContentView().getLayoutParams().height = screenHeight;
	            
	            ((FrameLayout.LayoutParams) getContentView().getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER;
	            // A wrap-content window with a transparent background lets the content's own size
	            // and bottom gravity decide what is seen.
	            window.setLayout(-2, -2);
	            window.setGravity(Gravity.BOTTOM);
	            window.setAttributes(params);
	            window.setBackgroundDrawable(new ColorDrawable(0));
		}
	}

	@Override
	protected void configuredPhoneDialog(Window window) {
		super.configuredPhoneDialog(window);
		// Phone dialogs span the full width (-1) with wrapped height (-2).
		window.setLayout(-1, -2);
	}

	@Override
	public void getActions(MenuItemList defaultList) {
		super.getActions(defaultList);
		// The cast assumes every child screen is a PlainListScreen; the child's actions are added
		// after this screen's own.
		PlainListScreen currentScreen = (PlainListScreen) getCurrentScreen();
		if (currentScreen != null) {
			currentScreen.getActions(defaultList);
		}
	}

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.navigation_stack;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Acts only while the container is empty, so a restart with a populated stack adds
		// nothing; home takes precedence over screens, which takes precedence over homeScreen.
		if (getCurrentScreen() == null) {
			if (home != null) {
				showHomeScreen();
			} else if (screens != null) {
				restoreScreens();
			} else {
				if (homeScreen != null) {
					pushFragment(homeScreen);
				}
			}
		}
	}

	private void restoreScreens() {
		// Walks the list from its last element down to the first: the last element is committed
		// without a back stack entry and becomes the root, each earlier element is pushed on top,
		// so screens.get(0) ends up visible. With three screens, 2 is the root, 1 sits above it
		// and 0 is on top.
		for (int i = screens.size() - 1; i >= 0; i--) {
			PlainListScreen screen = (PlainListScreen) screens.get(i);
			FragmentTransaction trans = getChildFragmentManager().beginTransaction();
			TransitionHelper.applyTransition(TransitionType.Horizontal, trans);
			trans.replace(R.id.navigationStackContainer, screen);
			if (i != screens.size() - 1)
				trans.addToBackStack((String) null);
			trans.commit();
			// Runs each transaction at once so every replace applies before the next one begins.
			getChildFragmentManager().executePendingTransactions();
		}
		// Cleared so a later onStart does not replay the same screens.
		screens = null;

	}

	private void showHomeScreen() {
		// showScreen adds no back stack entry, so the home screen becomes the root.
		navigationInterface.showScreen(DialogHelper.createScreen(home));
	}

	@Override
	public BaseFragmentScreen getCurrentScreen() {
		return navigationInterface.getCurrentScreen();
	}

	public void pushFragment(Fragment screen) {
        navigationInterface.showScreen(screen);
	}

	@Override
	public boolean doAction(ElvozoAction action, View actionView) {
		// Assumes a child screen is showing; the child decides whether the action was handled.
		return getCurrentScreen().doAction(action, actionView);
	}

	@Override
	public String getTitle() {
		PlainListScreen currentScreen = (PlainListScreen) getCurrentScreen();
		if (currentScreen != null) {
			return currentScreen.getTitle();
		}
		return super.getTitle();
	}

	@Override
	public String getSubtitle() {
		PlainListScreen currentScreen = (PlainListScreen) getCurrentScreen();
		if (currentScreen != null) {
			return currentScreen.getSubtitle();
		}
		return super.getSubtitle();
	}

	@Override
	public boolean needsFullscreen() {
		if (getCurrentScreen() != null) {
			return ((Screen) getCurrentScreen()).needsFullscreen();
		}
		return super.needsFullscreen();
	}

	@Override
	public boolean hasUp() {
		int count = getChildFragmentManager().getBackStackEntryCount();
		// True when there is a child entry to pop or, with an empty stack, when the dialog can
		// close itself.
		return count > 0 || (count == 0 && hasCloseHandler());
	}

	@Override
	public boolean hasBack() {
		Screen currentScreen = getCurrentScreen();
		// The child's own back handling takes precedence over popping the stack.
		if (currentScreen != null && ((Screen) getCurrentScreen()).hasBack()) {
			return true;
		}
		int count = getChildFragmentManager().getBackStackEntryCount();
		return count > 0 || (count == 0 && hasCloseHandler());
	}

	@Override
	public boolean isAtRoot() {
		// Being at the root counts only when the dialog can close; an embedded container never
		// reports it.
		return hasCloseHandler() && getChildFragmentManager().getBackStackEntryCount() == 0;
	}

	/**
	 * The menu helper of the activity's workspace, which holds the toolbar this dialog's screens
	 * use.
	 */
	@Override
	public BaseClassicMenuHelper getLocalMenuHelper() {
		return navigationInterface.getLocalMenuHelper();
	}

	@Override
	public void goBack() {
		int count = getChildFragmentManager().getBackStackEntryCount();
		// Order of handling: the child's own back first, otherwise one child entry is popped,
		// otherwise the dialog closes at the root. With one entry and no back in the child, the
		// stack drops to 0.
		if (((Screen) getCurrentScreen()).hasBack()) {
			(getCurrentScreen()).goBack();
		} else if (count>0) {
			getChildFragmentManager().popBackStackImmediate();
		} else if (count == 0 && hasCloseHandler()) {
			close();
		}
	}

	@Override
	public void goUp() {
		// After the child's own up handling runs, one child entry is popped, or the dialog closes
		// when the stack is empty and a close handler exists.
		if (getCurrentScreen() != null) {
			(getCurrentScreen()).goUp();
		} else {
			super.goUp();
		}
		if (getChildFragmentManager().getBackStackEntryCount() == 0 &&
				hasCloseHandler()) {
			close();
		} else {
			getChildFragmentManager().popBackStackImmediate();
		}
	}

	@Override
	public void setShowsDialog(boolean showsDialog) {
		super.setShowsDialog(showsDialog);
		// As a dialog, closing dismisses it while it still shows and has a Dialog; embedded use
		// clears the handler, so close returns false and the root checks report no close.
		if (showsDialog) {
			onClose = new Callback() {
				@Override
				public void doRun() {
					if (getShowsDialog() && getDialog() != null) {
						getDialog().dismiss();
					}
				}
			};
		} else {
			onClose = null;
		}
	}

	public boolean hasCloseHandler() {
		return onClose != null;
	}

	@Override
	public boolean close() {
		// Returns whether a close handler ran.
		if (onClose != null) {
			onClose.run();
			return true;
		}
		return false;
	}

	@Override
	public void reset() {
		super.reset();
		// With entries on the stack, reset unwinds to the root screen; otherwise it resets the
		// root screen itself.
		if (getChildFragmentManager().getBackStackEntryCount() > 0) {
			popScreen();
		} else {
			getCurrentScreen().reset();
		}
	}

	public void popScreen() {
        // Each pop happens at once and fires the back-stack listener, so every revealed screen
        // gets onResumedBack.
        navigationInterface.popAll();
	}

	@Override
	public boolean supportsLandscape() {
		if (getCurrentScreen() != null) {
			return getCurrentScreen().supportsLandscape();
		}
		return super.supportsLandscape();
	}

	public void setForceNoPadding(boolean forcePadding) {
		this.forceNoPadding = forcePadding;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (getCurrentScreen() != null) {
			getCurrentScreen().onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PlainListScreen currentScreen = (PlainListScreen) getCurrentScreen();
		if (currentScreen != null) {
			currentScreen.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public BaseFragmentScreen getActiveScreen() {
		// Reports the screen the child considers active, or null when no child is shown.
		if (getCurrentScreen() != null) {
			return getCurrentScreen().getActiveScreen();
		}
		return null;
	}

	@Override
	public boolean useOpenSearchToolbar() {
		PlainListScreen currentScreen = (PlainListScreen) getCurrentScreen();
		if (currentScreen != null) {
			return currentScreen.useOpenSearchToolbar();
		}
		return super.useOpenSearchToolbar();
	}

	@Override
	public void onBackRequested() {
		PlainListScreen currentScreen = (PlainListScreen) getCurrentScreen();
		if (currentScreen != null) {
			currentScreen.onBackRequested();
		} else {
			super.onBackRequested();
		}
	}

	@Override
	public boolean shouldReportAnalyticsAutomatically() {
		// The container itself is not reported for analytics and has no screen name of its own.
		return false;
	}

	@Override
	public String getScreenNameForAnalytics() {
		return null;
	}

	@Override
	public boolean isScreenContainer() {
		return true;
	}

	@Override
	public boolean isMultipleScreensContainer() {
		return true;
	}

	@Override
	public boolean isAtTop() {
		return false;
	}

	@Override
	public boolean needsScreenLayout() {
		return false;
	}

}
