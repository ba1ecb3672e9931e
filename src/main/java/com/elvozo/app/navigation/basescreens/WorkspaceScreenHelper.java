/*
 * Coordinates the workspace activity's main screen fragment with its menu, toolbar and app-bar
 * views. On a fresh start it builds the main screen from the activity's ScreenDef. Once the view
 * exists it creates a BaseClassicMenuHelper as the screen callbacks, and it fills the options menu
 * only after that helper's actions-holder promise succeeds. Back goes first to a revealed
 * callbacks layer, then to the main screen. It also shows the server name for non-default hosts,
 * snaps a partly scrolled app bar, and shows or hides interactionView.
 */
package com.elvozo.app.navigation.basescreens;

import com.elvozo.android.R;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.ElvozoAction;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.utils.DialogHelper;
import com.elvozo.app.utils.MainThreadCallback;
import com.elvozo.app.utils.ViewAnimations;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.utils.AppLog;

import java.util.List;

/**
 * Runs the workspace activity's single top-level screen in mainContainer. Most methods named like a
 * screen method forward to that screen and return a fixed default while none is attached. setActivity must be
 * called before anything else.
 */
public class WorkspaceScreenHelper {

	protected BaseActivity				activity;

	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			// Only on a fresh start; after recreation the fragment manager restores the fragment
			// in mainContainer.
			showMainScreen();
		}
	}

	private void showMainScreen() {
		ScreenDef def = activity.getMainScreenDef();
		// A null ScreenDef leaves mainContainer empty, so forwarding methods return their
		// no-screen defaults.
		if (def != null) {
			BaseFragmentScreen f = DialogHelper.createScreen(def);
			f.setTopLevelFragment(true);
			FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
			// replace removes any fragment already in mainContainer before adding the new one.
			ft.replace(R.id.mainContainer, f);
			ft.commit();
		}
	}

	protected WorkspaceScreenCallbacks	screenCallbacks;

	public void onSaveInstanceState(Bundle outState) {
	}

	protected ViewGroup	contentView;

	public void onCreateView(LayoutInflater inflater, Object container, Bundle savedInstanceState) {
		// Inflated with a null root, so the layout root's params are dropped; bindViewsDefault
		// then runs on this helper with that view.
		contentView = (ViewGroup) inflater.inflate(getLayoutResId(), null, false);
		ViewUtils.bindViewsDefault(activity, this, contentView);
	}

	protected int getLayoutResId() {
		return R.layout.workspace_base;
	}

	public ViewGroup getContentView() {
		return contentView;
	}

	public void onViewCreated(ViewGroup contentView, Bundle savedInstanceState) {
		// Callbacks are created here, so onCreateOptionsMenu called before this point would find
		// screenCallbacks null.
		createScreenCallbacks();
	}

	public void onResume() {
		// Orientation is reapplied on every resume, so it follows whichever main screen is
		// attached now.
		applyOrientation();
	}

	private void applyOrientation() {
		if (!getActivity().useOrientationHelper()) {
			return;
		}
		// With no main screen, supportsLandscape returns true, so the orientation is unlocked.
		if (supportsLandscape()) {
			getActivity().getOrientationHelper().unlock();
		} else {
			getActivity().getOrientationHelper().lock();
		}
	}

	public void onRevealed() {
		updateServerName();
		if (getMainScreen() != null) {
			getMainScreen().onRevealed();
		}
	}

	public int getStatusBarColor() {
		if (getMainScreen() != null) {
			return getMainScreen().getStatusBarColor();
		} else {
			return Color.WHITE;
		}
	}

	public WindowFlags getScreenWindowFlags() {
		if (getMainScreen() != null) {
			return getMainScreen().getScreenWindowFlags();
		} else {
			return WindowFlags.NONE;
		}
	}

	public void goUp() {
		if (hasUp()) {
			if (getMainScreen() != null) {
				getMainScreen().goUp();
			}
		}
	}

	public boolean hasUp() {
		// One-shot activities always report Up, even with no main screen. In that case goUp still
		// does nothing.
		if (activity.isOneShotActivity()) {
			return true;
		} else {
			if (getMainScreen() != null) {
				return getMainScreen().hasUp();
			} else {
				return false;
			}
		}

	}

	public void onUnrevealed() {
		if (getMainScreen() != null) {
			getMainScreen().onUnrevealed();
		}
		if (screenCallbacks != null) {
			screenCallbacks.onPause();
			screenCallbacks.onResume();

		}
	}

	public void onPause() {
		if (screenCallbacks != null) {
			screenCallbacks.onPause();
		}
	}

	public void resetCaches() {
		// Clears the listeners held by the application's local cache.
		BaseElvozoApplication.getInstance2().getLocalCache().clearListeners();
	}

	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		// Menu building waits for the actions holder: refreshMenu runs from the main-thread
		// callback passed to the promise's onSuccess.
		screenCallbacks.getActionsHolder().onSuccess(new MainThreadCallback<View>() {
			@Override
			protected void onMainThread(View result) {
				refreshMenu(menu, inflater);
			}
		});
	}

	private void refreshMenu(final Menu menu, final MenuInflater inflater) {
		// Order is prepare, then create, then reveal.
		screenCallbacks.onPrepareOptionsMenu();
		screenCallbacks.onCreateOptionsMenu(menu, inflater);
		screenCallbacks.onRevealed();
	}

	public PlainListScreen getMainScreen() {
		// Any fragment in mainContainer is cast to PlainListScreen; returns null while none is
		// attached.
		return (PlainListScreen) activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
	}

	/**
	 * Returned by reference, so changes made through getVisibleRect are seen by every caller.
	 */
	protected Rect	visibleRect	= new Rect();

	public Rect getVisibleRect() {
		return visibleRect;
	}

	public void setActivity(BaseActivity activity) {
		this.activity = activity;
	}

	private boolean	keepToolbar;

	public void setKeepToolbar(boolean keepToolbar) {
		this.keepToolbar = keepToolbar;
	}

	public boolean isKeepToolbar() {
		return keepToolbar;
	}

	public void onFinish() {
		if (getMainScreen() != null) {
			getMainScreen().onFinish();
		}
	}

	public PlainListScreen getTopVisibleScreen() {
		// Scans the fragment list from the end backwards, so a later visible PlainListScreen wins.
		// For example, with main and another list screen both visible and in that order, the other
		// list screen is returned. If none is visible, it falls back to getMainScreen, which may
		// be null.
		List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
		if (fragments != null && fragments.size() > 0) {
			for (int i = fragments.size() - 1; i >= 0; i--) {
				Fragment fragment = fragments.get(i);
				if (fragment instanceof PlainListScreen && fragment.isVisible()) {
					return (PlainListScreen) fragment;
				}
			}
		}
		return getMainScreen();
	}

	public WorkspaceScreenCallbacks getScreenCallbacks() {
		return screenCallbacks;
	}

	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Request code 8000 goes to the activity's search manager, and only when data is non-null;
		// every other code goes to the main screen.
		if (requestCode == 8000) {
			if (data != null) {
				// If the activity's workspace helper has no callbacks yet, they are created here
				// so the promise below has a holder to wait on.
				if (getActivity().getWorkspaceScreen().getScreenCallbacks() == null) {
					createScreenCallbacks();
				}
				// The search result is delivered only after the actions holder's promise succeeds,
				// on the main thread.
				screenCallbacks.getActionsHolder().onSuccess(new MainThreadCallback<View>() {
					@Override
					protected void onMainThread(View result) {
						activity.getSearchManager().onActivityResult(requestCode, resultCode, data);
					}
				});
			}
		} else {
			PlainListScreen mainScreen = getMainScreen();
			if (mainScreen != null) {
				mainScreen.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	public boolean supportsLandscape() {
		if (getMainScreen() != null) {
			return getMainScreen().supportsLandscape();
		}
		// With no main screen, landscape is allowed.
		return true;
	}

	public void getActions(MenuItemList actions) {
		if (getMainScreen() != null) {
			getMainScreen().getActions(actions);
		}
	}

	public boolean doAction(ElvozoAction action, View view) {
		// A main screen must be attached; this call does not check for null.
		return getMainScreen().doAction(action, view);
	}

	public BaseActivity getActivity() {
		return activity;
	}

	public BaseFragmentScreen getActiveScreen() {
		return getMainScreen() != null ? getMainScreen().getActiveScreen() : null;
	}

	// shows the server name when not connected to the default server
	private void updateServerName() {
		String serverHost = BaseElvozoApplication.getInstance2().getServerConfig().getHost();
		// Any host other than the fixed default string makes the view visible, unless the
		// KEY_SHOULD_HIDE_SERVER_NAME setting is true. For the default host the view is left as it
		// is.
		if (!"api.service.example/api".equals(serverHost)) {
			serverNameView.setVisibility(BaseElvozoApplication.getInstance2().getSettings().getBoolean("KEY_SHOULD_HIDE_SERVER_NAME", false) ? View.GONE : View.VISIBLE);
			// A host of the form api.NAME.com/api is cut to NAME by removing the api. prefix and
			// the .com/api suffix; other hosts are shown whole.
			if (serverHost.startsWith("api.") && serverHost.endsWith(".com/api")) {
				serverHost = serverHost.substring("api.".length(), serverHost.length() - ".com/api".length());
			}
			serverNameView.setText(serverHost);
		}
	}

	private TextView	serverNameView;

	public Toolbar getToolbar() {
		// Looked up in the activity's views on each call; null if the id is absent.
		return (Toolbar) activity.findViewById(R.id.toolbar);
	}

	public AppBarLayout getAppBarLayout() {
		return (AppBarLayout) activity.findViewById(R.id.appbar);
	}

	/**
	 * maybe CoordinatorLayout.
	 */
	public CoordinatorLayout getMainDrawerContainer() {
		// Returns null when the view is missing or is not a CoordinatorLayout.
		View v = activity.findViewById(R.id.mainDrawerContainer);
		if (v instanceof CoordinatorLayout) {
			return (CoordinatorLayout) v;
		}
		return null;
	}

	public String getTitle() {
		if (getMainScreen() != null) {
			return getMainScreen().getTitle();
		}
		return null;
	}

	public void updateToolbarsInUI() {
		if (getMainScreen() != null) {
			getMainScreen().updateToolbarsInUI();
		}
	}

	/**
	 * Kept so a new snap cancels one still running before starting.
	 */
	private ValueAnimator	toolbarAnimator;

	// snaps a partly scrolled app bar fully open or fully closed, whichever is nearer
	public void animateToolbarCollapse() {
		AppBarLayout appBarLayout = getAppBarLayout();
		CoordinatorLayout drawerContainer = getMainDrawerContainer();
		if (appBarLayout != null && drawerContainer != null) {
			CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
			final AppBarLayout.Behavior behaviour = (AppBarLayout.Behavior) lp.getBehavior();
			if (behaviour != null) {
				// The offset is 0 when the bar is fully shown and becomes negative as it scrolls
				// away; totalRange is minus the toolbar height.
				int currentOffset = behaviour.getTopAndBottomOffset();
				int totalRange = -getToolbar().getHeight();
				// With a toolbar height of 100, totalRange is -100 and the midpoint is -50. An
				// offset of -30 gives true and animates to 0; -70 gives false and animates to
				// -100.
				boolean shouldCollapse = currentOffset > (totalRange / 2);
				// At -100 nothing runs. An offset of 0 still starts a move from 0 to 0.
				if (currentOffset > totalRange) {
					if (toolbarAnimator != null) {
						toolbarAnimator.cancel();
					}
					toolbarAnimator = ValueAnimator.ofInt(currentOffset, shouldCollapse ? 0 : totalRange);
					toolbarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							behaviour.setTopAndBottomOffset((int) animation.getAnimatedValue());
						}
					});
					// Duration comes from the animation_time integer resource; deceleration slows
					// the end of the snap.
					toolbarAnimator.setDuration(getActivity().getResources().getInteger(R.integer.animation_time));
					toolbarAnimator.setInterpolator(new DecelerateInterpolator());
					toolbarAnimator.start();
				}
			}
		}
	}

	private View	interactionView;

	public void disableInteraction() {
		AppLog.getLogger().log("WorkspaceScreen", "disableInteraction");
		// Disabling interaction makes interactionView visible; enableInteraction sets it to GONE.
		ViewAnimations.setVisible(interactionView);
	}

	public void enableInteraction() {
		AppLog.getLogger().log("WorkspaceScreen", "enableInteraction");
		ViewAnimations.setGone(interactionView);
	}

	public boolean hasBack() {
		// A revealed callbacks layer takes Back before the main screen. goBack checks in the same
		// order.
		if (getScreenCallbacks() != null && getScreenCallbacks().isRevealed()) {
			return true;
		} else if (getMainScreen() != null) {
			return getMainScreen().hasBack();
		}
		return false;
	}

	public void goBack() {
		if (getScreenCallbacks() != null && getScreenCallbacks().isRevealed()) {
			// A revealed callbacks layer is closed through its goUp, not through the main screen's
			// goBack.
			getScreenCallbacks().goUp();
		} else if (getMainScreen() != null) {
			// The main screen's goBack runs only when it reports hasBack; otherwise Back does
			// nothing here.
			if (getMainScreen().hasBack()) {
				getMainScreen().goBack();
			}
		}

	}

	protected void createScreenCallbacks() {
		// Each call creates a new BaseClassicMenuHelper that replaces any earlier callbacks.
		screenCallbacks = new BaseClassicMenuHelper(this);
		screenCallbacks.getActionsHolder();
	}

}
