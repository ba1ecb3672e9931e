/*
 * Drives a fragment stack inside one container view of a given FragmentManager. showScreen
 * replaces the container's fragment, getCurrentScreen reads whatever fragment sits there, and
 * popAll unwinds the back stack synchronously. The back and root checks combine the current
 * screen's own back state with the back stack size and the onClose handler. The menu helper comes
 * from the activity's workspace screen.
 */
package com.elvozo.app.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.navigation.basescreens.BaseClassicMenuHelper;
import com.elvozo.app.navigation.basescreens.Screen;
import com.elvozo.utils.Callback;

public class ScreenStackController implements ScreenContainer {
    private BaseActivity activity;
    private FragmentManager fragmentManager;

    private int containerId;
    private Callback onClose;

    public ScreenStackController(BaseActivity activity, FragmentManager fragmentManager, int containerId) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    private FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    private int getContainerId() {
        return containerId;
    }

    /**
     * The menu helper of the activity's workspace.
     */
    @Override
    public BaseClassicMenuHelper getLocalMenuHelper() {
        return (BaseClassicMenuHelper) activity.getWorkspaceScreen().getScreenCallbacks();
    }

    @Override
    public <T extends Screen> T getCurrentScreen() {
        // Unchecked cast: the caller's T decides the type, so a mismatched fragment fails at the
        // call site; null when the container is empty.
        return (T) getFragmentManager().findFragmentById(getContainerId());
    }

    public void showScreen(Fragment screen) {
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        // No back stack entry is added, so the new screen takes the container's place and the back
        // stack count stays the same.
        trans.replace(getContainerId(), screen);
        trans.commit();

    }

	@Override
	public boolean hasBack() {
		Screen currentScreen = getCurrentScreen();
		// The current screen's own back state wins over the stack size.
		if (currentScreen != null && getCurrentScreen().hasBack()) {
			return true;
		}
		int count = getFragmentManager().getBackStackEntryCount();
		return count > 0 || (count == 0 && hasCloseHandler());
	}
	
	@Override
	public boolean isAtRoot() {
		return hasCloseHandler() && getFragmentManager().getBackStackEntryCount() == 0;
	}

    public boolean hasCloseHandler() {
        return onClose != null;
    }

    public void popAll() {
        // Immediate pops apply synchronously, so the count falls on each pass; the loop stops at 0
        // with the root screen left in place.
        while (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStackImmediate();
        }
    }
}
