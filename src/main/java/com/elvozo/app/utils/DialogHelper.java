package com.elvozo.app.utils;

import android.support.v4.app.FragmentActivity;

import com.elvozo.app.navigation.basescreens.BaseFragmentScreen;
import com.elvozo.app.navigation.basescreens.ScreenDef;

/**
 * Creates screens from their definitions and shows them as dialogs.
 */
public class DialogHelper {

	/**
	 * A new instance of the definition's screen class, holding the definition's arguments.
	 */
	public static <T extends BaseFragmentScreen> T createScreen(ScreenDef screenDef) {
		try {
			T screen = (T) screenDef.getScreenClass().newInstance();
			screen.params(screenDef.getParams());
			return screen;
		} catch (InstantiationException | IllegalAccessException e) {
			throw new IllegalArgumentException("cannot create screen " + screenDef.getScreenClass(), e);
		}
	}

	/**
	 * Shows the screen as a dialog; a target screen gets its result.
	 */
	public static void showDialog(FragmentActivity activity, BaseFragmentScreen target, ScreenDef screenDef) {
		BaseFragmentScreen screen = createScreen(screenDef);
		if (target != null) {
			screen.setTargetFragment(target, 0);
		}
		screen.show(activity.getSupportFragmentManager(), screenDef.getScreenClass().getName());
	}
}
